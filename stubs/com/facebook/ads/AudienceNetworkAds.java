/* Stand-in for the Audience Network SDK's entry point (the SDK is not served here). */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {}

    /**
     * Empty here, while the real call initializes the SDK.
     */
    public static void initialize(Context context) {}
}
