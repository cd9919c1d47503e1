/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: none is filled. */
    public void j() {
        if (listener != null)
            listener.onError(this, new AdError());
    }

    /** Destroys the ad. */
    public void k() {
    }
}
