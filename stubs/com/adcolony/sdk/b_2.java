/*
 * Stand-in for the AdColony SDK's entry point, under the name the app calls (the SDK is not served
 * here): configure does nothing and a request never fills, so the listener is never called.
 */
package com.adcolony.sdk;

import android.app.Activity;

public final class b_2 {
    private b_2() {}

    /** Configures the SDK with the app options, the app id and its zones. */
    public static boolean a(Activity activity, g options, String appId, String... zoneIds) {
        return false;
    }

    /** Requests an interstitial for a zone. */
    public static boolean a(String zoneId, l listener) {
        return false;
    }
}
