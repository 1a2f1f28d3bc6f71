/* Stand-in for the AdColony SDK's interstitial, under the name the app calls (not served here). */
package com.adcolony.sdk;

public class k {
    /** Shows the interstitial. */
    public boolean a() {
        return false;
    }
}
