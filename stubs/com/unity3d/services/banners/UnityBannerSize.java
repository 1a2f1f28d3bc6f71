/* Stand-in for the Unity Ads banner size (the SDK is not served here). */
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Ignores both sizes, which the real class keeps.
     */
    public UnityBannerSize(int width, int height) {}
}
