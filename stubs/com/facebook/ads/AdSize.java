/* Stand-in for the Audience Network SDK's banner sizes (the SDK is not served here). */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}
