/*
 * Runs the app's launcher path against the local feed server through StartApp. It checks what the
 * splash screen writes to the "login" preferences and which screen it opens next. The three cases
 * are a working config feed, a config address that does not exist, and no network at all.
 */
package com.evvalin.studio.gypsytarot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evvalin.studio.gypsytarot.model.TarotCard;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchStoresConfigAndCardsThenOpensMain() throws Exception {
        // Starting the server also sets the tarot.config.url property that the launch reads.
        String base = StartApp.startFeedServer().getBaseUrl();
        Activity[] splash = new Activity[1];
        Intent next = StartApp.launch(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash[0].isFinishing());
        // The version label is filled only on an online launch; offline it stays "".
        assertEquals("Version: 1.0(1)", ((TextView) splash[0].findViewById(R.id.tv_ver)).getText().toString());
        SharedPreferences prefs = splash[0].getSharedPreferences("login", Context.MODE_PRIVATE);
        // Image addresses come back rebased on the feed server's base URL.
        assertEquals(base + "/img/adbox1.png", prefs.getString("IMG1", null));
        assertEquals("Card of the Day", prefs.getString("ETIT", null));
        assertEquals("1", prefs.getString("VER1", null));
        assertEquals("https://readings.example/blog/", prefs.getString("WEB1", null));
        // P_KEY1 holds a JSON array of TarotCard. cards[1] is the second entry, and its category
        // field carries a page link.
        TarotCard[] cards = new Gson().fromJson(prefs.getString("P_KEY1", null), TarotCard[].class);
        assertEquals(3, cards.length);
        assertEquals("The Magician", cards[1].getName());
        assertEquals(base + "/img/list2.png", cards[1].getImageUrl());
        assertEquals("https://readings.example/cards/magician.html", cards[1].getCategory());
    }

    @Test
    public void launchWithoutConfigStillOpensMainWithNoCards() throws Exception {
        String base = StartApp.startFeedServer().getBaseUrl();
        // The config setting and the static feedUrl are both reset before launch, so this run only
        // sees the missing path.
        System.setProperty("tarot.config.url", base + "/missing");
        SplashActivity.feedUrl = null;
        Activity[] splash = new Activity[1];
        Intent next = StartApp.launch(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = splash[0].getSharedPreferences("login", Context.MODE_PRIVATE);
        // Without a config the card list is still stored, as the empty JSON array, and VER1 is
        // never written.
        assertEquals("[]", prefs.getString("P_KEY1", null));
        assertNull(prefs.getString("VER1", null));
    }

    @Test
    public void offlineLaunchStaysOnSplash() throws Exception {
        Draw1cardActivityTest.setNetwork(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time pass with no network; afterwards no screen was started and
        // nothing was stored.
        StartApp.run(Duration.ofSeconds(3));

        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", ((TextView) splash.findViewById(R.id.tv_ver)).getText().toString());
        assertTrue(splash.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
