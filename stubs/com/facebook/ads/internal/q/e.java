/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.q;

import android.widget.ImageView;

/** An ad's data and playback state. */
public class e {
    public static void a(g image, ImageView view) {
    }

    public g n() {
        return null;
    }

    public boolean j() {
        return false;
    }

    public k a() {
        return new k();
    }

    public void a(boolean pausable, boolean byUser) {
    }
}
