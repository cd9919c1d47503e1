/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.u.a;

import android.view.View;

/** Test ids of ad views. */
public enum k {
    INTERNAL_AD_CHOICES_ICON;

    public static void a(View view, k id) {
    }
}
