/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Video renderer view. */
public class q extends FrameLayout {
    public q(Context context) {
        super(context);
    }

    protected void a() {
    }

    public void b() {
    }

    public void setVolume(float volume) {
    }

    protected void setNativeAd(r ad) {
    }
}
