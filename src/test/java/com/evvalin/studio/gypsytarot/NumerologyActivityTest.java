/*
 * Robolectric tests drive the numerology screen through its views: the birth-date picker, the show
 * button that asks Glide to load three stored reading images, the day, month and year tabs, the
 * how-to dialog, the offline panel and the ways of leaving. Shared steps come from
 * Draw1cardActivityTest and ReadingScreensTest: the launch intent, network switching, waiting for
 * images and answering the exit dialog. Each test builds its own activity with start(). Only the
 * "login" preferences written before start and the network set by setNetwork carry into a test.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.howToShowsInfoAndOkCloses;
import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.setNetwork;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.backAsksBeforeLeaving;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.intent;
import static com.evvalin.studio.gypsytarot.ReadingScreensTest.waitForImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.google.firebase.storage.StorageReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NumerologyActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and their
     * click listeners are attached before a test touches them.
     */
    private static numerologyActivity start() {
        return Robolectric.buildActivity(numerologyActivity.class, intent(numerologyActivity.class)).setup().get();
    }

    private static String text(numerologyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(numerologyActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Clicking the day field opens the picker frame. The values are set straight on the
     * NumberPickers, and nothing reaches the day, month and year fields until the OK click copies
     * them there.
     */
    private static void pickBirthDate(numerologyActivity activity, int day, int month, int year) {
        activity.findViewById(R.id.bday).performClick();
        ((NumberPicker) activity.findViewById(R.id.pk_day)).setValue(day);
        ((NumberPicker) activity.findViewById(R.id.pk_month)).setValue(month);
        ((NumberPicker) activity.findViewById(R.id.pk_year)).setValue(year);
        activity.findViewById(R.id.pk_okbtn).performClick();
    }

    /** The storage object whose image Glide was asked to put into the view. */
    static String requested(ImageView view) throws Exception {
        // The view's tag holds the GenericRequest Glide attached to it. Its private "model" field
        // is the StorageReference that was passed to load, and getPath() returns it with a leading
        // slash.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return ((StorageReference) model.get(view.getTag())).getPath();
    }

    private static void assertShows(String object, ImageView view) throws Exception {
        // Checks both which object was asked for and that a drawable actually arrived; the object
        // name doubles as the failure message.
        assertEquals("/" + object, requested(view));
        assertNotNull(object, view.getDrawable());
    }

    private static int digitRoot(int n) {
        // Digit sum for positive n, always in 1..9. For example 47 gives 1 + 46 % 9 = 2, the same
        // as 4 + 7 = 11, then 1 + 1. Java's % keeps the sign, so 0 would give 0; the callers here
        // only pass positive sums.
        return 1 + (n - 1) % 9;
    }

    @Test
    public void pickerShowsTodayAndWritesTheDateOnlyOnOk() {
        numerologyActivity activity = start();
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, hence the + 1. Nothing is zero-padded, so day 5 of the third
        // month reads "5/3/" followed by the year.
        assertEquals("Date(d/m/y): " + now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR),
                text(activity, R.id.tv_curDate));
        assertEquals(View.GONE, visibility(activity, R.id.frame_PK));

        // Clicking the year field opens the same picker. Cancel must hide it and leave the day
        // field empty even though pk_day was moved to 15.
        activity.findViewById(R.id.byear).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.frame_PK));
        ((NumberPicker) activity.findViewById(R.id.pk_day)).setValue(15);
        activity.findViewById(R.id.pk_canbtn).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.frame_PK));
        assertEquals("", text(activity, R.id.bday));

        pickBirthDate(activity, 15, 8, 1990);
        assertEquals(View.GONE, visibility(activity, R.id.frame_PK));
        assertEquals("15", text(activity, R.id.bday));
        assertEquals("8", text(activity, R.id.bmonth));
        assertEquals("1990", text(activity, R.id.byear));
    }

    @Test
    public void showLoadsTheStoredReadingsThatTheNumbersName() throws Exception {
        numerologyActivity activity = start();
        ImageView day = activity.findViewById(R.id.iv_nuDayReading);
        ImageView month = activity.findViewById(R.id.iv_nuMonthReading);
        ImageView year = activity.findViewById(R.id.iv_nuYearReading);

        activity.findViewById(R.id.bbtn_show).performClick();
        // With no birth date chosen, show loads nothing, so dayImageName stays null.
        assertNull(activity.dayImageName);

        pickBirthDate(activity, 15, 8, 1990);
        activity.findViewById(R.id.bbtn_show).performClick();
        waitForImages(day, month, year);

        Calendar now = Calendar.getInstance();
        // The numbers chain: the year number sums the birth day, the birth month and the current
        // year. The month number adds the current month (1-based) to it, and the day number adds
        // the current day of the month to that. The birth year 1990 never enters the sums.
        int yearNumber = digitRoot(15 + 8 + now.get(Calendar.YEAR));
        int monthNumber = digitRoot(yearNumber + now.get(Calendar.MONTH) + 1);
        int dayNumber = digitRoot(monthNumber + now.get(Calendar.DATE));
        // Expected object names are a py, pm or pd prefix followed by the number and ".png".
        assertShows("py" + yearNumber + ".png", year);
        assertShows("pm" + monthNumber + ".png", month);
        assertShows("pd" + dayNumber + ".png", day);
    }

    @Test
    public void tabsShowOneBoxAndReadingAtATime() {
        numerologyActivity activity = start();
        // Each row holds a tab, its box and its reading image. The year tab appears twice, so
        // clicking an already selected tab must keep its own views shown.
        int[][] tabs = {
                {R.id.iv_mtab, R.id.iv_mbox, R.id.iv_nuMonthReading},
                {R.id.iv_ytab, R.id.iv_ybox, R.id.iv_nuYearReading},
                {R.id.iv_ytab, R.id.iv_ybox, R.id.iv_nuYearReading},
                {R.id.iv_dtab, R.id.iv_dbox, R.id.iv_nuDayReading}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            for (int[] other : tabs) {
                // Rows are matched by tab id, so both year rows expect VISIBLE when either is
                // clicked. Every other box and reading must be GONE.
                int expected = other[0] == tab[0] ? View.VISIBLE : View.GONE;
                assertEquals(expected, visibility(activity, other[1]));
                assertEquals(expected, visibility(activity, other[2]));
            }
        }
    }

    @Test
    public void howToDialogShowsItsInfoThenClosesOnOk() {
        numerologyActivity activity = start();
        activity.findViewById(R.id.iv_nu_howicon).performClick();
        // The shared step receives the info view id, a visibility value and the OK button id, and
        // checks the latest dialog with them.
        howToShowsInfoAndOkCloses(R.id.iv_NUinfo, View.GONE, R.id.iv_nu_OK);
    }

    @Test
    public void offlineShowsPanelUntilRetryOnline() {
        // setNetwork returns the connection that was active before, so it can be put back once the
        // offline checks are done.
        NetworkInfo network = setNetwork(null);
        ActivityController<numerologyActivity> controller = Robolectric.buildActivity(numerologyActivity.class, intent(numerologyActivity.class)).setup();
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.ll_Offline));
        assertEquals(View.GONE, visibility(controller.get(), R.id.ll_nuLayout));
        controller.get().findViewById(R.id.iv_nu_howicon).performClick();
        // While offline, the how-to icon opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        controller.get().findViewById(R.id.ll_Offline).performClick();
        // A retry while still offline only shows a toast and keeps the panel.
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        setNetwork(network);
        controller.get().findViewById(R.id.ll_Offline).performClick();
        // Idling the main looper lets work posted by the retry run before the layouts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(controller.get(), R.id.ll_nuLayout));
        assertEquals(View.GONE, visibility(controller.get(), R.id.ll_Offline));
    }

    @Test
    public void leavesByArrowOrDialogAndYesResetsTheClickCount() {
        // CLK is preset to 3 so the check after Yes proves it was reset to 0, not merely left
        // unset.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putInt("CLK", 3).commit();
        numerologyActivity activity = start();
        backAsksBeforeLeaving(activity);
        assertEquals(0, activity.getSharedPreferences("login", Context.MODE_PRIVATE).getInt("CLK", -1));

        numerologyActivity other = start();
        // The back arrow finishes the screen at once, without the exit dialog.
        other.findViewById(R.id.iv_backImgNU).performClick();
        assertTrue(other.isFinishing());
    }
}
