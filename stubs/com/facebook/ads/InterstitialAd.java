/*
 * Stand-in for the Audience Network interstitial (the SDK is not served here): it never loads, so
 * isAdLoaded() stays false and the app takes its no-ad branches.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public static class InterstitialLoadAdConfig {}

    public static class InterstitialAdLoadConfigBuilder {
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }

    public InterstitialAd(Context context, String placementId) {}

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Empty here, while the real one fetches an ad and reports through the config's listener.
     */
    public void loadAd(InterstitialLoadAdConfig config) {}

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {}
}
