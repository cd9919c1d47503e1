/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

import android.content.Context;

/** A popup (interstitial) ad. */
public class k implements Ad {
    private n listener;

    public k(Context context, String placementId) {
    }

    /** Loads the ad: none is filled. */
    public void a() {
        if (listener != null)
            listener.onError(this, new AdError());
    }

    public void a(n listener) {
        this.listener = listener;
    }

    /** Destroys the ad. */
    public void b() {
    }

    /** Whether an ad is loaded: never. */
    public boolean c() {
        return false;
    }

    /** Shows the ad: there is none. */
    public boolean d() {
        return false;
    }
}
