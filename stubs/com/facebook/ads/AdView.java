/*
 * Stand-in for the Audience Network banner (the SDK is not served here): an empty View that a
 * layout can hold; loadAd() never loads an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No ad is ever loaded, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Empty here, while the real banner requests an ad.
     */
    public void loadAd() {}

    public void destroy() {}
}
