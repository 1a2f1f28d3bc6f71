/* Stand-in for the AdColony SDK's interstitial listener, under the name the app calls (not served here). */
package com.adcolony.sdk;

public abstract class l {
    /** Called when a requested interstitial is filled; the stand-in never fills one. */
    public abstract void a(k interstitial);
}
