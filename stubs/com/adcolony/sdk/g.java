/* Stand-in for the AdColony SDK's app options, under the name the app calls (not served here). */
package com.adcolony.sdk;

public class g {
    public g a(String userId) {
        return this;
    }

    public g a(boolean flag) {
        return this;
    }

    public g b(boolean flag) {
        return this;
    }
}
