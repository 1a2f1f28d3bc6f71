/*
 * Drives tarot_drawActivity under Robolectric through dealing, picking a card, opening its reading
 * or the offline alert, the help dialogs, the offline panel and the exit prompt. Each test builds
 * a fresh set-up activity, clicks views and checks visibilities, fields, toasts, dialogs and
 * started intents. After timed steps it waits with waitReal or idles the main looper before
 * checking. The NetworkInfo that setNetwork returns is passed back to it later to go online again.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.howToShowsInfoAndOkCloses;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.setNetwork;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.shownCard;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.waitReal;
import static com.evvalin.studio.gypsytarot.NumerologyActivityTest.requested;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.answerExitDialog;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.intent;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.waitForImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class TarotDrawActivityTest {

    /**
     * One id per card position; after the deal each one must be shown and clickable.
     */
    private static final int[] SLOTS = {
            R.id.dc_img01, R.id.dc_img02, R.id.dc_img03, R.id.dc_img04, R.id.dc_img05, R.id.dc_img06, R.id.dc_img07, R.id.dc_img08,
            R.id.dc_img09, R.id.dc_img10, R.id.dc_img11, R.id.dc_img12, R.id.dc_img13, R.id.dc_img14, R.id.dc_img15, R.id.dc_img16,
            R.id.dc_img17, R.id.dc_img18, R.id.dc_img19, R.id.dc_img20, R.id.dc_img21, R.id.dc_img22};

    /**
     * setup() runs create, start, resume and visible, so the views take clicks as soon as this
     * returns.
     */
    private static tarot_drawActivity start() {
        return Robolectric.buildActivity(tarot_drawActivity.class, intent(tarot_drawActivity.class)).setup().get();
    }

    private static int visibility(tarot_drawActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void tappingTheDeckDealsAllCardsThenLetsThemBePicked() throws Exception {
        tarot_drawActivity activity = start();
        // The top deck image starts the deal, and the tap hint is hidden at once, before any time
        // passes.
        activity.findViewById(R.id.todc_img01).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.iv_dcpress));
        // The deal only completes after real time has passed, so the checks on the positions come
        // after this wait.
        waitReal(2300);

        for (int slot : SLOTS) {
            assertEquals(View.VISIBLE, visibility(activity, slot));
            assertTrue(activity.findViewById(slot).isClickable());
        }
        assertEquals(View.GONE, visibility(activity, R.id.todc_img22));
        assertEquals(View.VISIBLE, visibility(activity, R.id.iv_hq));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_card_as_u_like));
    }

    @Test
    public void pickedCardShowsTheDrawnFaceItsNameAndItsStoredYesNoImage() throws Exception {
        tarot_drawActivity activity = start();
        // Picking works on a fresh screen, with no deal before it.
        activity.findViewById(R.id.dc_img07).performClick();
        waitReal(700);

        ImageView face = activity.findViewById(R.id.card_img);
        String entry = shownCard(face);
        // Turns the shown face into the stored image name. For example, the entry gc12_flip gives
        // the key c12_f.png, so readingImage must be rc12_f.png and the yes/no image is requested
        // as /yn_gc12_f.png.
        String key = entry.replace("gc", "c").replace("_flip", "_f") + ".png";
        assertEquals("r" + key, activity.readingImage);
        assertEquals(activity.cardTitle, ((TextView) activity.findViewById(R.id.tv_cardName)).getText().toString());
        // A reversed card is marked twice, by _flip in the face name and by a trailing " FLIP" in
        // the title, and the two must agree.
        assertEquals(entry.endsWith("_flip"), activity.cardTitle.endsWith(" FLIP"));
        ImageView yesNo = activity.findViewById(R.id.iv_show_reading);
        assertEquals("/yn_g" + key, requested(yesNo));
        assertEquals(View.GONE, visibility(activity, R.id.dc_img07));
        // The image arrives asynchronously, so its drawable is checked only after waitForImages
        // returns.
        waitForImages(yesNo);
        assertNotNull(yesNo.getDrawable());
    }

    @Test
    public void meaningOpensTheReadingOfTheDrawnCardOrWarnsOffline() throws Exception {
        tarot_drawActivity activity = start();
        activity.findViewById(R.id.dc_img01).performClick();
        // The pick and the change to the result view both take time, so the result layout is
        // checked only after both waits.
        waitReal(500);
        waitReal(2300);
        assertEquals(View.GONE, visibility(activity, R.id.rl_CardsGp));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_cardName));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_showBox));
        assertEquals(View.VISIBLE, visibility(activity, R.id.iv_backImg));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_card_meaning));

        // With no network, Meaning shows a "No Connection!" alert and the draw screen stays open.
        NetworkInfo network = setNetwork(null);
        activity.findViewById(R.id.ll_card_meaning).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("No Connection!", shadowOf(alert).getTitle().toString());
        assertFalse(activity.isFinishing());

        setNetwork(network);
        // Back online, Meaning opens the reading with the card's title and its r-prefixed image
        // name, and it finishes this screen.
        activity.findViewById(R.id.ll_card_meaning).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(tarot_ReadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.cardTitle, started.getStringExtra("TITLE_KEY"));
        // The key must look like rc5.png for an upright card or rc5_f.png for a reversed one.
        assertTrue(started.getStringExtra("IMG_KEY").matches("rc\\d+(_f)?\\.png"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionHelpAndHowToOpenOnlineAndCloseOnOk() {
        tarot_drawActivity activity = start();
        activity.findViewById(R.id.iv_hq).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        question.findViewById(R.id.iv_hq_OK).performClick();
        assertFalse(question.isShowing());

        activity.findViewById(R.id.how1_icon).performClick();
        howToShowsInfoAndOkCloses(R.id.iv_ysinfo, View.GONE, R.id.iv_ys_OK);
    }

    @Test
    public void offlineShowsPanelUntilRetryOnlineAndHelpOnlyToasts() {
        // The network is cut before the build, so the activity starts on the offline panel, with
        // the main layout INVISIBLE rather than GONE.
        NetworkInfo network = setNetwork(null);
        ActivityController<tarot_drawActivity> controller = Robolectric.buildActivity(tarot_drawActivity.class, intent(tarot_drawActivity.class)).setup();
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.ll_tDraw1COffline));
        assertEquals(View.INVISIBLE, visibility(controller.get(), R.id.ll_tDraw_Layout));

        controller.get().findViewById(R.id.iv_hq).performClick();
        assertEquals("No Internet Connection...", ShadowToast.getTextOfLatestToast());
        controller.get().findViewById(R.id.how1_icon).performClick();
        // Robolectric clears the latest dialog between tests, so null here means the how-to opened
        // no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        controller.get().findViewById(R.id.ll_tDraw1COffline).performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());

        setNetwork(network);
        controller.get().findViewById(R.id.ll_tDraw1COffline).performClick();
        // Pending main-looper work is run so the retry's changes are in place before the
        // visibilities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.ll_tDraw_Layout));
        assertEquals(View.GONE, visibility(controller.get(), R.id.ll_tDraw1COffline));
    }

    @Test
    public void backLeavesAtOnceBeforeTheDealAndAsksAfter() {
        tarot_drawActivity fresh = start();
        // Before any deal, back closes the screen with no prompt.
        fresh.onBackPressed();
        assertTrue(fresh.isFinishing());

        tarot_drawActivity dealt = start();
        dealt.findViewById(R.id.todc_img01).performClick();
        // Once the deal has started, back asks first. No keeps the screen, and the back icon
        // raises the same prompt, where Yes closes it.
        dealt.onBackPressed();
        answerExitDialog(R.id.tv_noBox);
        assertFalse(dealt.isFinishing());
        dealt.findViewById(R.id.iv_backImg).performClick();
        answerExitDialog(R.id.tv_yesBox);
        assertTrue(dealt.isFinishing());
    }
}
