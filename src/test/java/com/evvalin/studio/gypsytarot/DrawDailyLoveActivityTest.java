/*
 * Robolectric tests for DrawDailyLoveActivity, built from the Draw1cardActivityTest helpers with
 * this screen's ids. They check that the deck deals only online and that a picked card opens its
 * reading only online. They also check that the how-to dialog opens online and closes on OK, and
 * that back asks only after the deal. Each test starts a fresh activity from the launch intent
 * that ReadingScreensTest.intent builds.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.NAMES;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.deal;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.dealsOnlyOnline;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.howToOpensOnlineAndOkCloses;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.opensReadingOnlyOnline;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.shownCard;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.waitUntil;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.backAsksBeforeLeaving;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawDailyLoveActivityTest {

    private DrawDailyLoveActivity start() {
        return Robolectric.buildActivity(DrawDailyLoveActivity.class, intent(DrawDailyLoveActivity.class)).setup().get();
    }

    @Test
    public void deckIsDealtOnlyOnline() throws Exception {
        // With these patterns, deck card 1 is "todlove_img01" and slot 22 is "dlove_img22".
        dealsOnlyOnline(start(), "todlove_img%02d", "dlove_img%02d", R.id.iv_dl_press);
    }

    @Test
    public void drawnCardOpensItsReading() throws Exception {
        DrawDailyLoveActivity activity = start();
        deal(activity, R.id.todlove_img01, R.id.dlove_img01, R.id.todlove_img22);
        // dlove_img16 is a fixed slot; the card it turns up is random.
        View slot = activity.findViewById(R.id.dlove_img16), target = activity.findViewById(R.id.dlovetarget);
        View button = activity.findViewById(R.id.iv_dl_show_reading);
        slot.performClick();
        waitUntil(() -> button.getVisibility() == View.VISIBLE);

        assertEquals(target.getX(), slot.getX(), 0.5f);
        assertEquals(target.getY(), slot.getY(), 0.5f);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_LoveCardsGp).getVisibility());
        String shown = shownCard(activity.findViewById(R.id.dloveCard1));
        // Only upright faces are allowed: on this screen the pattern permits no _flip suffix.
        assertTrue(shown, shown.matches("gc\\d+"));
        int n = Integer.parseInt(shown.substring(2));
        TextView name = activity.findViewById(R.id.tv_dl_card_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(NAMES[n], name.getText().toString());

        // Card 5, for example, gives the title "THE HIEROPHANT" and the image key "dlr5.png".
        opensReadingOnlyOnline(activity, button, NAMES[n], "dlr" + n + ".png");
    }

    @Test
    public void howToOpensOnlineAndOkClosesIt() {
        // This screen hides its how-to info as GONE at first.
        howToOpensOnlineAndOkCloses(start(), R.id.iv_dl_howicon, R.id.iv_dloveinfo, View.GONE, R.id.iv_hdlove_OK);
    }

    @Test
    public void backLeavesBeforeTheDealAndAsksAfterIt() throws Exception {
        DrawDailyLoveActivity fresh = start();
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());

        DrawDailyLoveActivity activity = start();
        deal(activity, R.id.todlove_img01, R.id.dlove_img01, R.id.todlove_img22);
        backAsksBeforeLeaving(activity);
    }
}
