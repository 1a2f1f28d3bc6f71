/*
 * Starts the application for every test with a fresh Glide by calling Glide's private static
 * tearDown before anything loads.
 */
package com.evvalin.studio.gypsytarot;

import android.app.Application;

import com.bumptech.glide.Glide;

import java.lang.reflect.Method;

/**
 * The application under Robolectric (robolectric.properties). Robolectric drops the main-looper
 * messages left when a test ends, so a Glide load still running then never finishes, and a later
 * load of the same object would wait on it: each test starts with a new Glide.
 */
public class TestTarotApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // tearDown is not public, so it is reached by reflection and invoked with a null
            // target because it is static.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
