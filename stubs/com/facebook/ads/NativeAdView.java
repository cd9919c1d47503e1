/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {HEIGHT_300}

    /** No ad is ever filled, so there is nothing to render. */
    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        throw new IllegalStateException("No ad to render");
    }
}
