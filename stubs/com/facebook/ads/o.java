/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Media view. */
public class o extends FrameLayout {
    public o(Context context) {
        super(context);
    }

    public void setNativeAd(r ad) {
    }
}
