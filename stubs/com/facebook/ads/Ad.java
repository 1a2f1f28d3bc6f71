/* Stand-in for the Audience Network SDK's ad type (the SDK is not served here). */
package com.facebook.ads;

public interface Ad {}
