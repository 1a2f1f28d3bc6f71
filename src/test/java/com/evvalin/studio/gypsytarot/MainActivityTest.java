/*
 * Robolectric tests for MainActivity, which reads its setup from the "login" shared preferences.
 * Each test first stores a version, an empty card list and a blog link, then adds or removes keys
 * and starts a fresh activity, so what is stored decides what the screen shows. Taps are checked
 * through the intents the screen starts. Images come through Picasso from the base address that
 * StartApp.startFeedServer gives, and StartApp.run lets the loads finish. Dialogs are read with
 * ShadowDialog, and the network is switched with setNetwork.
 */
package com.evvalin.studio.gypsytarot;

import static com.evvalin.studio.gypsytarot.Draw1cardActivityTest.setNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The "login" preferences the activity reads at start; they are written with commit, so values
     * are stored before the next start.
     */
    SharedPreferences prefs;
    /**
     * The base address on which image URLs in the preferences are built.
     */
    String base;

    /** Stores what SplashActivity stores from the feed stand-in's config, with no card rows. */
    @Before
    public void storeConfig() throws Exception {
        base = StartApp.startFeedServer().getBaseUrl();
        // Picasso takes its context from this provider, so it must be set up before any screen
        // asks for an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
        // P_KEY1 "[]" is an empty JSON array, so the card list has no rows unless a test stores
        // one.
        prefs.edit().putString("VER1", "1").putString("P_KEY1", "[]").putString("WEB1", "https://readings.example/blog/").commit();
    }

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Intent tap(MainActivity home, int id) {
        home.findViewById(id).performClick();
        // The started intent is taken off the queue, so each tap returns its own intent, or null
        // if the tap starts nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuTilesOpenTheirScreens() {
        MainActivity home = start();
        // Tiles and screens pair by index: the first tile opens Draw1cardActivity and the seventh
        // opens numerologyActivity.
        int[] tiles = {R.id.iv_MainMenu1, R.id.iv_MainMenu2, R.id.iv_MainMenu3, R.id.iv_MainMenu4,
                R.id.iv_MainMenu5, R.id.iv_MainMenu6, R.id.iv_MainMenu7};
        Class<?>[] screens = {Draw1cardActivity.class, Draw3cardsActivity.class, DrawDailyLoveActivity.class,
                CareerActivity.class, StudyActivity.class, tarot_drawActivity.class, numerologyActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), tap(home, tiles[i]).getComponent().getClassName());
        }
    }

    @Test
    public void promoTilesShowConfiguredImagesAndOpenTheirLinks() throws Exception {
        prefs.edit().putString("IMG1", base + "/img/adbox1.png").putString("URL1", "https://promo.example/p/one.html")
                .putString("PAK1", "com.example.apps.one").commit();
        MainActivity home = start();
        // Gives Picasso two seconds to load the promo image.
        StartApp.run(Duration.ofSeconds(2));

        ImageView adBox1 = home.findViewById(R.id.iv_adBox1);
        assertEquals("PicassoDrawable", adBox1.getDrawable().getClass().getSimpleName());
        assertEquals("https://promo.example/p/one.html", tap(home, R.id.iv_adBox1).getDataString());
        // Menu tile 8 opens a fixed link that no stored key sets.
        assertEquals("https://promo.example/p/eyeofgod.html", tap(home, R.id.iv_MainMenu8).getDataString());
        // An empty link sends the tap to the store page of the configured package.
        assertEquals("market://details?id=", tap(home, R.id.iv_adBox2).getDataString());
    }

    @Test
    public void eventBoxShowsWhenConfiguredAndOpensItsReading() {
        // With no event keys stored, the event box stays INVISIBLE.
        assertEquals(View.INVISIBLE, start().findViewById(R.id.iv_evBox).getVisibility());

        // EURL is not a web link here but the image key handed to the reading screen.
        prefs.edit().putString("EIMG", base + "/img/event.png").putString("EURL", "rc0.png").putString("ETIT", "Card of the Day").commit();
        MainActivity home = start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_evBox).getVisibility());
        Intent reading = tap(home, R.id.iv_evBox);
        assertEquals(tarot_ReadingActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals("Card of the Day", reading.getStringExtra("TITLE_KEY"));
        assertEquals("rc0.png", reading.getStringExtra("IMG_KEY"));
    }

    @Test
    public void cardListOpensRowsInViewerAndCloses() throws Exception {
        // One row with a name, an image address and a category; the category's value is the link
        // the row opens.
        prefs.edit().putString("P_KEY1", "[{\"name\":\"The Fool\",\"imageUrl\":\"" + base + "/img/list1.png\","
                + "\"category\":\"https://readings.example/cards/fool.html\"}]").commit();
        MainActivity home = start();
        View listBox = home.findViewById(R.id.ll_gamelistbox);
        assertEquals(View.GONE, listBox.getVisibility());
        // With a row stored, the no-data note stays INVISIBLE; with no list at all, it shows.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.no_data1).getVisibility());

        // The list button toggles the list box: the first tap shows it and a second tap hides it.
        home.findViewById(R.id.iv_gameboxbtn).performClick();
        assertEquals(View.VISIBLE, listBox.getVisibility());
        StartApp.run(Duration.ofSeconds(2));
        ListView list = home.findViewById(R.id.lv_List1);
        ImageView row = list.getChildAt(0).findViewById(R.id.imageView);
        assertEquals("PicassoDrawable", row.getDrawable().getClass().getSimpleName());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals("https://readings.example/cards/fool.html", viewer.getStringExtra("LINK_KEY"));
        // The viewer is built from the intent the list sent, and it must load that link.
        ViewerActivity page = Robolectric.buildActivity(ViewerActivity.class, viewer).setup().get();
        assertEquals("https://readings.example/cards/fool.html", shadowOf((WebView) page.findViewById(R.id.wv_viewer)).getLastLoadedUrl());

        home.findViewById(R.id.iv_gameboxbtn).performClick();
        assertEquals(View.GONE, listBox.getVisibility());
    }

    @Test
    public void ratingDialogComesOnTheFourthLaterLaunch() {
        // Yesterday as a yyyyMMdd number, the same form as the long stored under get_date.
        long yesterday = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(yesterday().getTime()));
        prefs.edit().putBoolean("isDate", true).putLong("get_date", yesterday).putInt("rCheck", 2).commit();
        // With rCheck at 2 and a stored date of yesterday, one start raises rCheck to 3 and shows
        // no dialog.
        start();
        assertEquals(3, prefs.getInt("rCheck", 0));
        assertNull(ShadowDialog.getLatestDialog());

        // The next start shows the rating dialog; Later resets rCheck to 0 and closes it.
        MainActivity home = start();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.iv_ratebox_later).performClick();
        assertEquals(0, prefs.getInt("rCheck", -1));
        assertFalse(rating.isShowing());

        // Puts the counter back at 3 so the next start shows the dialog again.
        prefs.edit().putInt("rCheck", 3).commit();
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ratebox_never).performClick();
        assertFalse(prefs.getBoolean("rateOn", true));
        start();
        // With rateOn false, the start shows no rating dialog, so the latest dialog found must not
        // be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        prefs.edit().putBoolean("rateOn", true).commit();
        home = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ratebox_now).performClick();
        // Rate now opens the store page for this app's own package.
        assertEquals("market://details?id=com.evvalin.studio.gypsytarot", shadowOf(home).getNextStartedActivity().getDataString());
    }

    private static Calendar yesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    @Test
    public void updateDialogOnlyWhenRemoteVersionIsNewer() {
        start();
        assertNull(ShadowDialog.getLatestDialog());

        // A stored version of 1 gives no dialog; 2 makes the update dialog show.
        prefs.edit().putString("VER1", "2").commit();
        MainActivity home = start();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.findViewById(R.id.btn_update).performClick();
        // The update button sends its intent to the store app's package and closes the dialog.
        assertEquals("com.android.vending", shadowOf(home).getNextStartedActivity().getPackage());
        assertFalse(update.isShowing());
    }

    @Test
    public void startsWithoutStoredVersionOrCardList() {
        // Without VER1 or P_KEY1 the screen still starts, shows no dialog and shows the no-data
        // note.
        prefs.edit().remove("VER1").remove("P_KEY1").commit();
        MainActivity home = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_data1).getVisibility());
    }

    @Test
    public void ruleTileShowsIntroUntilOk() {
        MainActivity home = start();
        home.findViewById(R.id.iv_MainMenu_rule).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.iv_intro_OK).performClick();
        assertFalse(intro.isShowing());
        // OK also stores MainFirst as false.
        assertFalse(prefs.getBoolean("MainFirst", true));
    }

    @Test
    public void webViewsLoadTheirPages() {
        MainActivity home = start();
        WebView main = home.findViewById(R.id.wv_Main);
        WebView blog = home.findViewById(R.id.wv_Main2);
        assertEquals(View.VISIBLE, main.getVisibility());
        // The main web view loads a fixed page, and the blog web view loads WEB1.
        assertEquals("https://readings.example/", shadowOf(main).getLastLoadedUrl());
        assertEquals("https://readings.example/blog/", shadowOf(blog).getLastLoadedUrl());
    }

    @Test
    public void offlinePanelRetriesWhenOnline() {
        // Offline at start, the offline panel shows while the layout and the main web view are
        // GONE.
        NetworkInfo network = setNetwork(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_MainOffline).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_Main_Layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.wv_Main).getVisibility());

        setNetwork(network);
        home.findViewById(R.id.ll_MainOffline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once online, a tap on the panel recreates the activity, so the controller holds a new
        // instance with the layout visible.
        assertNotSame(home, controller.get());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_Main_Layout).getVisibility());
    }
}
