/*
 * Harness shared by SplashActivityTest and used alone as a start command. startFeedServer must run
 * before launch, because it sets the config property the app reads. launch builds the manifest's
 * launcher activity and then repeatedly calls run, which pairs short real sleeps with main-looper
 * time so background loads can post back. The start test then opens MainActivity from the intent
 * the launcher produced, and prints each tile's stored image and target, and each list row's card,
 * noting whether Picasso actually drew the image.
 */
package com.evvalin.studio.gypsytarot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvalin.studio.gypsytarot.model.TarotCard;
import com.squareup.picasso.PicassoProvider;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the feed stand-in on this machine, points the app at it,
 * launches the launcher activity as Android would, lets it run until MainActivity shows and prints
 * what that screen shows. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the feed stand-in and points the config setting at it. */
    static FeedServer startFeedServer() throws IOException {
        // The data directory is a relative path, so it resolves against the working directory of
        // the test run.
        FeedServer server = FeedServer.start(new File("stubs/feedserver/data"));
        // The feed path and query are appended to whatever base URL the server was given.
        System.setProperty("tarot.config.url", server.getBaseUrl() + "/feeds/posts/default/-/mr_tarot?alt=json&start-index=1&max-results=500");
        return server;
    }

    /** Lets the main looper, and the background work that posts to it, run for a while. */
    static void run(Duration time) throws InterruptedException {
        // Each round sleeps 20 ms of real time, then advances the looper clock by 100 ms. A 3 s
        // duration therefore makes 30 rounds and about 0.6 s of real sleep.
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Creates Picasso's provider as Android does, then starts the launcher activity and runs it
     * until it opens another screen; returns that screen's Intent, or null after 30 seconds.
     */
    static Intent launch(Activity[] launched) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The launcher class is loaded by name from the package's launch intent, so the test
        // follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        launched[0] = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int i = 0; i < 300; i++) {
            // Each round checks whether the launcher has started another activity, then advances
            // the looper 100 ms through run.
            Intent next = shadowOf(launched[0]).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            run(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        System.out.println("Feed stand-in at " + startFeedServer().getBaseUrl());
        Intent next = launch(new Activity[1]);
        System.out.println("The launcher opened " + next.getComponent().getShortClassName());
        // Building MainActivity from the launcher's own intent carries over any extras the
        // launcher set.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        home.findViewById(R.id.iv_gameboxbtn).performClick();
        // The looper then runs for 3 s so image loads can finish before the tiles and rows are
        // read.
        run(Duration.ofSeconds(3));

        SharedPreferences prefs = home.getSharedPreferences("login", Context.MODE_PRIVATE);
        System.out.println("MainActivity shows:");
        // Each row holds a printed label, the preference key of the tile's image and the key of
        // its target. The Event tile's target is ETIT, the title.
        String[][] tiles = {{"Promo 1", "IMG1", "URL1"}, {"Promo 2", "IMG2", "URL2"}, {"Promo 3", "IMG3", "URL3"},
                {"Language", "LIMG", "LURL"}, {"Event", "EIMG", "ETIT"}};
        int[] tileIds = {R.id.iv_adBox1, R.id.iv_adBox2, R.id.iv_adBox3, R.id.iv_LangMenu, R.id.iv_evBox};
        for (int i = 0; i < tiles.length; i++) {
            ImageView tile = home.findViewById(tileIds[i]);
            System.out.println("  tile " + tiles[i][0] + ": " + prefs.getString(tiles[i][1], "") + shown(tile)
                    + " -> " + prefs.getString(tiles[i][2], ""));
        }
        ListView list = home.findViewById(R.id.lv_List1);
        // getChildAt(i) assumes a row view has been laid out for every adapter item.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TarotCard card = (TarotCard) list.getAdapter().getItem(i);
            System.out.println("  list row " + (i + 1) + ": " + card.getName() + ", " + card.getImageUrl()
                    + shown((ImageView) list.getChildAt(i).findViewById(R.id.imageView)) + " -> " + card.getCategory());
        }
    }

    private static String shown(ImageView view) {
        // An image counts as shown only when the drawable's class is PicassoDrawable, meaning
        // Picasso set it; anything else prints as a placeholder.
        boolean loaded = view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        return loaded ? " (image shown)" : " (placeholder)";
    }
}
