/*
 * Robolectric tests for CareerActivity, built from static helpers that take the screen class and
 * its id prefix. view turns id-name patterns into views, and deal taps the top deck card and polls
 * until the last slot has landed. draw then taps a fixed slot and reads back the dealt card from
 * the resource name of the face. Each scenario helper builds a fresh activity and switches the
 * network through setNetwork, putting the saved network back before the online half.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.NAMES;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.opensReadingOnlyOnline;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.setNetwork;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.shownCard;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.waitUntil;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.backAsksBeforeLeaving;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The career screen's jobs; the helpers also serve StudyActivityTest, whose screen has the same jobs. */
@RunWith(RobolectricTestRunner.class)
public class CareerActivityTest {

    /** A view of the screen by its id name, with "%s" standing for the screen's prefix (ct, st). */
    static View view(Activity activity, String name, String prefix) {
        // For example, "iv_%s_show_reading" with "ct" gives "iv_ct_show_reading"; getIdentifier
        // gives 0 for a name the package lacks.
        String id = String.format(name, prefix);
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /**
     * Waits until img22, the last slot, is visible and takes taps; waitUntil fails the test after
     * about ten seconds (400 rounds of 25 ms).
     */
    static void deal(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.to_img01).performClick();
        View last = activity.findViewById(R.id.img22);
        waitUntil(() -> last.getVisibility() == View.VISIBLE && last.isClickable());
    }

    /** Deals, taps a slot and waits for the show-reading button; returns the gcN number of the card shown. */
    static int draw(Activity activity, String prefix) throws InterruptedException {
        deal(activity);
        // img07 is a fixed slot, but the card it turns up is random, so the card number is read
        // back rather than expected.
        activity.findViewById(R.id.img07).performClick();
        View button = view(activity, "iv_%s_show_reading", prefix);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        // Another 700 ms of looper time lets work posted after the button appears finish before
        // the face is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // A face named gc13 gives 13; a gc13_flip face would make parseInt throw, so this also
        // requires an upright card.
        return Integer.parseInt(shownCard((ImageView) view(activity, "%sCard1", prefix)).substring(2));
    }

    static void dealSendsTheDeckOnlyOnline(Class<? extends Activity> screen, String prefix) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The replaced network is kept and put back before the online half.
        NetworkInfo network = setNetwork(null);
        activity.findViewById(R.id.to_img01).performClick();
        // Idles 300 ms so posted work has run before the checks; a top card still shown and img01
        // still INVISIBLE mean no deal started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.to_img01).isShown());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img01).getVisibility());

        setNetwork(network);
        deal(activity);
        for (int i = 1; i <= 22; i++) {
            // Here the prefix argument carries the two-digit slot number: i = 7 gives "07", so
            // "img%s" becomes "img07" and "to_img%s" becomes "to_img07".
            View slot = view(activity, "img%s", String.format("%02d", i));
            assertTrue(slot.isShown());
            assertTrue(slot.isClickable());
            assertEquals(View.GONE, view(activity, "to_img%s", String.format("%02d", i)).getVisibility());
        }
        // An online deal also hides the press hint.
        assertEquals(View.GONE, view(activity, "iv_%s_press", prefix).getVisibility());
    }

    static void drawShowsTheCardAndItsName(Class<? extends Activity> screen, String prefix, String group) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        int card = draw(activity, prefix);

        TextView name = (TextView) view(activity, "tv_%s_card_name", prefix);
        assertTrue(name.isShown());
        assertEquals(NAMES[card], name.getText().toString());
        assertTrue(view(activity, "%sCard1", prefix).isShown());
        assertTrue(view(activity, "iv_%s_show_reading", prefix).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.img07).getVisibility());
        // group is a whole id name such as "rl_CtCardsGp"; it has no %s, so String.format returns
        // it unchanged.
        assertEquals(View.GONE, view(activity, group, prefix).getVisibility());
    }

    static void readingOpensWithTheDrawnCardOnline(Class<? extends Activity> screen, String prefix) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        int card = draw(activity, prefix);
        View button = view(activity, "iv_%s_show_reading", prefix);

        // The image key is the prefix, the number and ".png": prefix "ct" with card 13 gives
        // "ct13.png".
        opensReadingOnlyOnline(activity, button, NAMES[card], prefix + card + ".png");
    }

    static void howToOpensOnlineAndOkCloses(Class<? extends Activity> screen, String prefix) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // The info id is "iv_" plus the upper-cased prefix plus "info" (ct gives iv_CTinfo), and
        // the OK id is "iv_ct_OK". These screens hide the info as INVISIBLE at first, where
        // Draw1cardActivity uses GONE.
        Draw1cardActivityTest.howToOpensOnlineAndOkCloses(activity, view(activity, "iv_%s_howicon", prefix).getId(),
                activity.getResources().getIdentifier("iv_" + prefix.toUpperCase() + "info", "id", activity.getPackageName()),
                View.INVISIBLE,
                activity.getResources().getIdentifier("iv_" + prefix + "_OK", "id", activity.getPackageName()));
    }

    static void backLeavesOrAsks(Class<? extends Activity> screen) throws InterruptedException {
        Activity before = Robolectric.buildActivity(screen).setup().get();
        // Before any deal, back finishes the screen at once with no question.
        before.onBackPressed();
        assertTrue(before.isFinishing());

        Activity after = Robolectric.buildActivity(screen).setup().get();
        // After a deal, back must ask first, as backAsksBeforeLeaving checks.
        deal(after);
        backAsksBeforeLeaving(after);
    }

    @Test
    public void dealSendsTheDeckToTheSlotsOnlyOnline() throws Exception {
        dealSendsTheDeckOnlyOnline(CareerActivity.class, "ct");
    }

    @Test
    public void drawFlipsARandomCardAndNamesIt() throws Exception {
        drawShowsTheCardAndItsName(CareerActivity.class, "ct", "rl_CtCardsGp");
    }

    @Test
    public void readingOpensWithTheDrawnCardsNameAndKey() throws Exception {
        readingOpensWithTheDrawnCardOnline(CareerActivity.class, "ct");
    }

    @Test
    public void howToDialogShowsItsInfoAndOkClosesIt() {
        howToOpensOnlineAndOkCloses(CareerActivity.class, "ct");
    }

    @Test
    public void backLeavesBeforeTheDealAndAsksAfter() throws Exception {
        backLeavesOrAsks(CareerActivity.class);
    }
}
