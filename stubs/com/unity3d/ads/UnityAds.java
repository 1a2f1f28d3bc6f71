/*
 * Stand-in for the Unity Ads SDK, which no registry here serves. It holds only the members the app
 * calls; no ad ever becomes ready, so the app takes its no-ad branches.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {

    public enum FinishState {}

    public enum UnityAdsError {}

    private UnityAds() {}

    public static void initialize(Context context, String gameId, boolean testMode, boolean enablePerPlacementLoad) {}

    public static void addListener(IUnityAdsListener listener) {}

    public static void removeListener(IUnityAdsListener listener) {}

    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * Empty here, while the real show() plays the placement's ad.
     */
    public static void show(Activity activity, String placementId) {}

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {}
}
