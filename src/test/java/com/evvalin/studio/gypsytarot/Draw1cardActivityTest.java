/*
 * Robolectric tests for Draw1cardActivity, which also supply the shared helpers that the other
 * draw screens' tests import. The screens move cards with java.util.Timer tasks in real time and
 * with posts and animations on the main looper, so the waits sleep and idle the looper together in
 * small steps. Network state comes from the shadowed ConnectivityManager: setNetwork(null) makes
 * the app's online check false, and the saved network is put back for the online half of each
 * scenario. A drawn card is identified by the resource entry name of the drawable its face was
 * made from.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.ReadingScreensTest.backAsksBeforeLeaving;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Draw1cardActivityTest {

    /**
     * Indexed by card number: a face named gcN or gcN_flip is NAMES[N], so gc7 is THE CHARIOT; the
     * 22 entries cover 0 to 21.
     */
    static final String[] NAMES = {"THE FOOL", "THE MAGICIAN", "THE HIGH PRIESTESS", "THE EMPRESS", "THE EMPEROR",
            "THE HIEROPHANT", "THE LOVERS", "THE CHARIOT", "THE STRENGTH", "THE HERMIT", "WHEEL OF FORTUNE", "JUSTICE",
            "THE HANGED MAN", "DEATH", "TEMPERANCE", "THE DEVIL", "THE TOWER", "THE STAR", "THE MOON", "THE SUN",
            "JUDGEMENT", "THE WORLD"};

    /** The screens' java.util.Timer tasks wait on real time; their posts and animations run on the idled looper. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 400 rounds of 25 ms real sleep plus 25 ms looper time, about ten seconds in
        // all, and stops as soon as the condition holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The condition is evaluated once more, so a timeout fails as a plain assertion error.
        assertTrue(done.getAsBoolean());
    }

    /** Taps the top deck card and waits until the last card has landed and the slots take taps. */
    static void deal(Activity activity, int topCard, int firstSlot, int lastCard) throws InterruptedException {
        activity.findViewById(topCard).performClick();
        View slot = activity.findViewById(firstSlot), last = activity.findViewById(lastCard);
        // In this variant the deal is over when the last deck card has gone and the first slot
        // takes taps.
        waitUntil(() -> last.getVisibility() == View.GONE && slot.isClickable());
    }

    /** java.util.Timer tasks run in real time and post back; animations run on the looper's clock. */
    static void waitReal(long ms) throws InterruptedException {
        Thread.sleep(ms);
        // Both clocks move by the same ms, so a Timer task that fires and posts back has its post
        // run within this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Sets the active network and returns the one it replaces. */
    static NetworkInfo setNetwork(NetworkInfo network) {
        // Read before the change so callers can restore it; null leaves no active network, which
        // NetworkUtils.isNetworkAvailable reports as false.
        NetworkInfo before = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(network);
        return before;
    }

    /** The entry name (gcN or gcN_flip) of the face that the revealed card shows. */
    static String shownCard(ImageView card) {
        // The shadow keeps the resource id the drawable was created from; its entry name is, for
        // example, "gc7" or "gc7_flip".
        return card.getResources().getResourceEntryName(shadowOf(card.getDrawable()).getCreatedFromResId());
    }

    private Draw1cardActivity start() {
        return Robolectric.buildActivity(Draw1cardActivity.class, intent(Draw1cardActivity.class)).setup().get();
    }

    @Test
    public void deckIsDealtOnlyOnline() throws Exception {
        dealsOnlyOnline(start(), "to_img%02d", "img%02d", R.id.iv_c1_press);
    }

    /** Offline, a tap on the top deck card only toasts; online, each deck card lands on its slot, which then takes taps. */
    static void dealsOnlyOnline(Activity activity, String deckIds, String slotIds, int pressHint) throws Exception {
        // Ids come from patterns: "to_img%02d" with 1 gives "to_img01", and with 22 gives
        // "to_img22".
        int top = id(activity, deckIds, 1), firstSlot = id(activity, slotIds, 1);
        NetworkInfo online = setNetwork(null);
        activity.findViewById(top).performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        // Offline, the first slot stays INVISIBLE because no deal began.
        assertEquals(View.INVISIBLE, activity.findViewById(firstSlot).getVisibility());

        setNetwork(online);
        deal(activity, top, firstSlot, id(activity, deckIds, 22));
        for (int i = 1; i <= 22; i++) {
            View slot = activity.findViewById(id(activity, slotIds, i));
            View card = activity.findViewById(id(activity, deckIds, i));
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertTrue(slot.isClickable());
            assertEquals(View.GONE, card.getVisibility());
            // Each spent deck card ends on its own slot's x, within half a pixel.
            assertEquals(slot.getX(), card.getX(), 0.5f);
        }
        assertEquals(View.GONE, activity.findViewById(pressHint).getVisibility());
    }

    private static int id(Activity activity, String format, int number) {
        return activity.getResources().getIdentifier(String.format(format, number), "id", activity.getPackageName());
    }

    @Test
    public void drawnCardOpensItsReading() throws Exception {
        Draw1cardActivity activity = start();
        deal(activity, R.id.to_img01, R.id.img01, R.id.to_img22);
        // img07 is a fixed slot; which card it turns up is random.
        View slot = activity.findViewById(R.id.img07), target = activity.findViewById(R.id.c1Target);
        View button = activity.findViewById(R.id.iv_c1_show_reading);
        slot.performClick();
        waitUntil(() -> button.getVisibility() == View.VISIBLE);

        // The tapped slot has moved onto the position of the c1Target view.
        assertEquals(target.getX(), slot.getX(), 0.5f);
        assertEquals(target.getY(), slot.getY(), 0.5f);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_C1CardsGp).getVisibility());
        String shown = shownCard(activity.findViewById(R.id.c1Card1));
        assertTrue(shown, shown.matches("gc\\d+(_flip)?"));
        // Stripping non-digits turns "gc7_flip" into 7, giving the title "THE CHARIOT FLIP" and
        // the image key "nc7_f.png"; "gc7" gives "THE CHARIOT" and "nc7.png".
        int n = Integer.parseInt(shown.replaceAll("\\D", ""));
        boolean flip = shown.endsWith("_flip");
        String title = NAMES[n] + (flip ? " FLIP" : "");
        TextView name = activity.findViewById(R.id.tv_c1_card_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(title, name.getText().toString());
        opensReadingOnlyOnline(activity, button, title, "nc" + n + (flip ? "_f" : "") + ".png");
    }

    /** Offline the show-reading button only toasts; online it opens the reading with the card's title and image key and closes the screen. */
    static void opensReadingOnlyOnline(Activity activity, View button, String title, String image) {
        NetworkInfo online = setNetwork(null);
        button.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the intent off the queue, so null means the offline tap
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        setNetwork(online);
        button.performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(tarot_ReadingActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(title, reading.getStringExtra("TITLE_KEY"));
        assertEquals(image, reading.getStringExtra("IMG_KEY"));
        // Opening the reading also finishes this screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void howToOpensOnlineAndOkClosesIt() {
        // Draw1cardActivity hides its how-to info as GONE at first.
        howToOpensOnlineAndOkCloses(start(), R.id.iv_c1_howicon, R.id.iv_c1info, View.GONE, R.id.iv_c1_OK);
    }

    /** Offline the how-to icon opens nothing; online it opens the dialog that howToShowsInfoAndOkCloses checks. */
    static void howToOpensOnlineAndOkCloses(Activity activity, int icon, int info, int hiddenAs, int ok) {
        NetworkInfo online = setNetwork(null);
        activity.findViewById(icon).performClick();
        // null here means the offline tap opened no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        setNetwork(online);
        activity.findViewById(icon).performClick();
        howToShowsInfoAndOkCloses(info, hiddenAs, ok);
    }

    /** The open how-to dialog shows its info, hidden (as hiddenAs) for its first second; OK hides the info and closes the dialog 700 ms later. */
    static void howToShowsInfoAndOkCloses(int info, int hiddenAs, int ok) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View infoView = dialog.findViewById(info);
        assertEquals(hiddenAs, infoView.getVisibility());
        // After 1000 ms of looper time, the info must be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(infoView.isShown());

        dialog.findViewById(ok).performClick();
        // OK hides the info at once, while the dialog stays up for another 700 ms.
        assertEquals(View.GONE, infoView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backLeavesBeforeTheDealAndAsksAfterIt() throws Exception {
        Draw1cardActivity fresh = start();
        // Before the deal, back finishes the screen at once.
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());

        Draw1cardActivity activity = start();
        deal(activity, R.id.to_img01, R.id.img01, R.id.to_img22);
        backAsksBeforeLeaving(activity);
    }
}
