/*
 * Robolectric tests for Draw3cardsActivity. They cover the web page and the spread on an online
 * start, and an offline panel whose tap recreates the screen once the device is online. They also
 * cover a start button that deals the deck, three picks that fill past, present and future and
 * open Reading3cardsActivity, the how-to dialog and back handling. Dealing and picking run on
 * real-time timers, so steps wait fixed spans with waitReal rather than polling. Card names on
 * screen are mapped back to numbers through NAMES and checked against the face images.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.howToShowsInfoAndOkCloses;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.setNetwork;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.waitReal;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.backAsksBeforeLeaving;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.waitForImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Draw3cardsActivityTest {

    /**
     * The address the screen's web view must load when it opens online.
     */
    private static final String PAGE = "https://tarot-readings.example/p/3cards.html";
    /**
     * Kept in card-number order and used with indexOf to turn a shown name back into its number.
     */
    private static final List<String> NAMES = Arrays.asList("THE FOOL", "THE MAGICIAN", "THE HIGH PRIESTESS",
            "THE EMPRESS", "THE EMPEROR", "THE HIEROPHANT", "THE LOVERS", "THE CHARIOT", "THE STRENGTH", "THE HERMIT",
            "WHEEL OF FORTUNE", "JUSTICE", "THE HANGED MAN", "DEATH", "TEMPERANCE", "THE DEVIL", "THE TOWER",
            "THE STAR", "THE MOON", "THE SUN", "JUDGEMENT", "THE WORLD");

    /**
     * Read when JUnit creates the instance, which happens once per test, so it is the default
     * online network before any test changes it.
     */
    private final NetworkInfo network = Draw1cardActivityTest.network().getActiveNetworkInfo();

    private void online(boolean on) {
        // null removes the active network, which the screens treat as offline.
        setNetwork(on ? network : null);
    }

    private static Draw3cardsActivity open() {
        return Robolectric.buildActivity(Draw3cardsActivity.class).setup().get();
    }

    private static void startAndDeal(Draw3cardsActivity activity) throws InterruptedException {
        activity.findViewById(R.id.d3c_start).performClick();
        // 2300 ms of real and looper time covers the whole deal.
        waitReal(2300);
    }

    /** Card number and orientation of a shown name, e.g. "THE EMPRESS FLIP" gives "3f". */
    private static String card(String name) {
        boolean flip = name.endsWith(" FLIP");
        // "THE STAR" gives "17"; a name not in the list gives -1 and fails, with the name as the
        // message.
        int n = NAMES.indexOf(flip ? name.substring(0, name.length() - 5) : name);
        assertTrue(name, n >= 0);
        return n + (flip ? "f" : "");
    }

    /** Checks that the face shows the card that its name tells of, and returns that card. */
    private static String shownCard(Draw3cardsActivity activity, int face, int name) {
        TextView label = activity.findViewById(name);
        assertEquals(View.VISIBLE, label.getVisibility());
        String card = card(label.getText().toString());
        ImageView image = activity.findViewById(face);
        // "3f" becomes "gc3_flip" and "17" becomes "gc17", the entry name the face image must
        // have.
        assertEquals("gc" + card.replace("f", "_flip"), Draw1cardActivityTest.shownCard(image));
        return card;
    }

    @Test
    public void openOnlineLoadsThePageAndShowsTheSpread() {
        Draw3cardsActivity activity = open();
        WebView web = activity.findViewById(R.id.wv_tdraw3c);

        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_tDraw3C_Layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tDraw3COffline).getVisibility());
    }

    @Test
    public void openOfflineShowsPanelThatRetries() {
        online(false);
        // The controller is kept so that, after recreation, get() returns the new activity.
        ActivityController<Draw3cardsActivity> controller = Robolectric.buildActivity(Draw3cardsActivity.class).setup();
        Draw3cardsActivity first = controller.get();
        View offline = first.findViewById(R.id.ll_tDraw3COffline);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_tDraw3C_Layout).getVisibility());
        // Offline, nothing is loaded into the web view.
        assertNull(shadowOf((WebView) first.findViewById(R.id.wv_tdraw3c)).getLastLoadedUrl());

        offline.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        // A tap while still offline only toasts and leaves the panel up.
        assertEquals(View.VISIBLE, offline.getVisibility());

        online(true);
        offline.performClick();
        // Idling runs the queued recreation.
        shadowOf(Looper.getMainLooper()).idle();
        Draw3cardsActivity recreated = controller.get();
        // A new instance proves the screen was recreated, not just redrawn.
        assertNotEquals(first, recreated);
        assertEquals(View.GONE, recreated.findViewById(R.id.ll_tDraw3COffline).getVisibility());
        assertEquals(PAGE, shadowOf((WebView) recreated.findViewById(R.id.wv_tdraw3c)).getLastLoadedUrl());
    }

    @Test
    public void startDealsTheCardsOnlyOnline() throws Exception {
        Draw3cardsActivity activity = open();
        View start = activity.findViewById(R.id.d3c_start);
        online(false);
        start.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, start.getVisibility());

        online(true);
        start.performClick();
        View card = activity.findViewById(R.id.d3c_img22);
        // Start hides itself and the press hint at once, and the last deck card takes no taps
        // while the deal runs.
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_3c_press).getVisibility());
        assertFalse(card.isClickable());

        waitReal(2300);
        View slot = activity.findViewById(R.id.d3base_img22);
        // Slot 22 sits apart from slot 01, so a card matching slot 22 shows it went to its own
        // slot.
        assertNotEquals(activity.findViewById(R.id.d3base_img01).getX(), slot.getX(), 0.1f);
        assertEquals(slot.getX(), card.getX(), 0.1f);
        assertEquals(slot.getY(), card.getY(), 0.1f);
        assertTrue(card.isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_3c_first_asulike).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_D3Cinfo).getVisibility());
    }

    @Test
    public void threePicksOpenTheReadingOfThoseCards() throws Exception {
        Draw3cardsActivity activity = open();
        startAndDeal(activity);
        // Makes three picks from different places in the deck; each picked card must leave the
        // deck within 450 ms.
        for (int card : new int[] {R.id.d3c_img01, R.id.d3c_img12, R.id.d3c_img22}) {
            activity.findViewById(card).performClick();
            waitReal(450);
            assertEquals(View.GONE, activity.findViewById(card).getVisibility());
        }
        // Waits for the three cards to reach their places and show their names.
        waitReal(2300);
        String past = shownCard(activity, R.id.iv_past_c1, R.id.tv_past_cname);
        String present = shownCard(activity, R.id.iv_present_c1, R.id.tv_present_cname);
        String future = shownCard(activity, R.id.iv_future_c1, R.id.tv_future_cname);
        // Dropping "f" ignores orientation: "3f", "3" and "17" would give a set of 2 and fail, so
        // the three must be different cards.
        assertEquals(3, new HashSet<>(Arrays.asList(past.replace("f", ""), present.replace("f", ""), future.replace("f", ""))).size());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_3CardsGp).getVisibility());
        View show = activity.findViewById(R.id.iv_show3C_reading);
        assertEquals(View.VISIBLE, show.getVisibility());

        online(false);
        show.performClick();
        // Offline, this button raises an alert titled "No Connection!" instead of a toast.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Connection!", shadowOf(alert).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        online(true);
        show.performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(Reading3cardsActivity.class.getName(), reading.getComponent().getClassName());
        // Each key is a position prefix plus the card code: past "3f" gives "pa3f.png", and
        // present "17" gives "pre17.png".
        assertEquals("pa" + past + ".png", reading.getStringExtra("PAST_IMG"));
        assertEquals("pre" + present + ".png", reading.getStringExtra("PRESENT_IMG"));
        assertEquals("fu" + future + ".png", reading.getStringExtra("FUTURE_IMG"));
        assertTrue(activity.isFinishing());

        // The reading screen is built from the very intent the draw screen sent, then waits until
        // its three images have loaded.
        Reading3cardsActivity screen = Robolectric.buildActivity(Reading3cardsActivity.class, reading).setup().get();
        ImageView[] images = {screen.findViewById(R.id.past), screen.findViewById(R.id.pre), screen.findViewById(R.id.fu)};
        waitForImages(images);
        for (ImageView image : images) {
            assertNotNull(image.getDrawable());
        }
    }

    @Test
    public void howToDialogShowsItsImageOnlineAndOnlyAToastOffline() {
        Draw3cardsActivity activity = open();
        // Online first: on this screen the how-to info starts INVISIBLE.
        activity.findViewById(R.id.how_icon).performClick();
        howToShowsInfoAndOkCloses(R.id.iv_3cardsinfo, View.INVISIBLE, R.id.iv_hd_OK);

        online(false);
        activity.findViewById(R.id.how_icon).performClick();
        // Offline, the icon gives a toast worded differently from the other screens' checks.
        assertEquals("No Internet Connection...", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the one closed above, so it must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backLeavesBeforeTheStartAndAsksAfter() {
        Draw3cardsActivity fresh = open();
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());
        // No dialog at all appears before the start.
        assertNull(ShadowDialog.getLatestDialog());

        Draw3cardsActivity started = open();
        // Only the start tap is needed; back is pressed right away, while the deal is running.
        started.findViewById(R.id.d3c_start).performClick();
        backAsksBeforeLeaving(started);
    }
}
