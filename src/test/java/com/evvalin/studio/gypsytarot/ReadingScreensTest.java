/*
 * Tests for the single-card and three-card reading screens, plus static helpers that other test
 * classes import: intent, waitForImages, backAsksBeforeLeaving and answerExitDialog. Glide loads
 * images on background threads and posts the results to the main looper. The tests therefore
 * alternate between idling that looper and sleeping real time until drawables appear or a request
 * fails. Image objects reach the screens through intent extras.
 */
package com.evvalin.studio.gypsytarot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;



import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {

    /** Lets Glide's background loads post their results to the main looper. */
    static void waitForImages(ImageView... views) throws InterruptedException {
        // Polls up to 400 rounds of 50 ms, about 20 s. On timeout it returns without failing, so
        // callers must assert the drawables themselves.
        for (int i = 0; i < 400; i++) {
            // Idling first applies any results already posted before the check.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (ImageView view : views) {
                // With no views passed, all stays true and the method returns on the first round.
                all &= view.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static Intent intent(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /** Back opens the exit dialog: No closes it and the screen stays, Yes closes the screen. */
    static void backAsksBeforeLeaving(Activity activity) {
        // The order matters. The first back must open a dialog that No dismisses while the screen
        // stays. The second back opens a new dialog, and getLatestDialog then finds that one for
        // the Yes click.
        activity.onBackPressed();
        answerExitDialog(R.id.tv_noBox);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answerExitDialog(R.id.tv_yesBox);
        assertTrue(activity.isFinishing());
    }

    static void answerExitDialog(int answer) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails if back opened no dialog, before any click is tried.
        assertTrue(dialog.isShowing());
        dialog.findViewById(answer).performClick();
    }

    @Test
    public void readingShowsTitleAndStoredImage() throws Exception {
        // The screen takes its title from TITLE_KEY and its image object name from IMG_KEY.
        Intent intent = intent(tarot_ReadingActivity.class).putExtra("TITLE_KEY", "The Fool").putExtra("IMG_KEY", "nc0.png");
        tarot_ReadingActivity activity = Robolectric.buildActivity(tarot_ReadingActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_card_readingImage);
        waitForImages(image);

        assertEquals("The Fool", ((TextView) activity.findViewById(R.id.tv_getDataCardName)).getText().toString());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void readingOfMissingObjectShowsNoImage() throws Exception {
        Intent intent = intent(tarot_ReadingActivity.class).putExtra("TITLE_KEY", "X").putExtra("IMG_KEY", "missing.png");
        tarot_ReadingActivity activity = Robolectric.buildActivity(tarot_ReadingActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_card_readingImage);
        // The tag holds Glide's Request for the view. Polling stops as soon as it reports failure,
        // or after 400 rounds of about 50 ms.
        Request request = (Request) image.getTag();
        for (int i = 0; i < 400 && !request.isFailed(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(request.isFailed());
        // A failed load must leave the view with no drawable at all.
        assertNull(image.getDrawable());
    }

    @Test
    public void readingRenewRunsTheScreenAgain() {
        Intent intent = intent(tarot_ReadingActivity.class).putExtra("TITLE_KEY", "The Fool").putExtra("IMG_KEY", "nc0.png");
        ActivityController<tarot_ReadingActivity> controller = Robolectric.buildActivity(tarot_ReadingActivity.class, intent).setup();
        controller.get().findViewById(R.id.iv_renew).performClick();
        // The renew click posts its work, so the looper is idled before the activity is read back
        // from the controller.
        shadowOf(Looper.getMainLooper()).idle();

        tarot_ReadingActivity renewed = controller.get();
        // After one renew the CLK counter must read 2, and the title must still come from the
        // original TITLE_KEY extra.
        assertEquals(2, renewed.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("CLK", 0));
        assertEquals("The Fool", ((TextView) renewed.findViewById(R.id.tv_getDataCardName)).getText().toString());
    }

    @Test
    public void readingBackAsksBeforeClosing() {
        Intent intent = intent(tarot_ReadingActivity.class).putExtra("TITLE_KEY", "The Fool").putExtra("IMG_KEY", "nc0.png");
        tarot_ReadingActivity activity = Robolectric.buildActivity(tarot_ReadingActivity.class, intent).setup().get();

        backAsksBeforeLeaving(activity);
    }

    @Test
    public void threeCardReadingShowsTheThreeStoredImages() throws Exception {
        Intent intent = intent(Reading3cardsActivity.class)
                .putExtra("PAST_IMG", "pa3.png").putExtra("PRESENT_IMG", "pre7f.png").putExtra("FUTURE_IMG", "fu21.png");
        Reading3cardsActivity activity = Robolectric.buildActivity(Reading3cardsActivity.class, intent).setup().get();
        ImageView past = activity.findViewById(R.id.past);
        ImageView present = activity.findViewById(R.id.pre);
        ImageView future = activity.findViewById(R.id.fu);
        waitForImages(past, present, future);

        assertNotNull(past.getDrawable());
        assertNotNull(present.getDrawable());
        assertNotNull(future.getDrawable());
        // When the screen starts online, its offline panel stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tRead3COffline).getVisibility());
    }

    @Test
    public void threeCardReadingOfflineShowsPanelUntilRetryOnline() {
        // No extras are needed here, since only the panel and layout visibility are checked.
        android.net.NetworkInfo network = Draw1cardActivityTest.setNetwork(null);
        ActivityController<Reading3cardsActivity> controller = Robolectric.buildActivity(Reading3cardsActivity.class, intent(Reading3cardsActivity.class)).setup();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_tRead3COffline).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_tRead3C_Layout).getVisibility());

        Draw1cardActivityTest.setNetwork(network);
        controller.get().findViewById(R.id.ll_tRead3COffline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_tRead3C_Layout).getVisibility());
    }

    @Test
    public void threeCardReadingLeavesByArrowOrDialog() {
        Reading3cardsActivity activity = Robolectric.buildActivity(Reading3cardsActivity.class, intent(Reading3cardsActivity.class)).setup().get();
        backAsksBeforeLeaving(activity);

        Reading3cardsActivity other = Robolectric.buildActivity(Reading3cardsActivity.class, intent(Reading3cardsActivity.class)).setup().get();
        // The back icon finishes the screen directly, without asking.
        other.findViewById(R.id.back_icon).performClick();
        assertTrue(other.isFinishing());
    }
}
