/* Stand-in for the Unity Ads SDK's show listener (not served here); the app only passes null. */
package com.unity3d.ads;

public interface IUnityAdsShowListener {}
