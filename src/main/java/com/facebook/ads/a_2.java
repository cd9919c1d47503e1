/*
 * Builds a RelativeLayout around a native ad object. It always makes an f view, and makes an o
 * view only when nativeAd is an r. It passes both, a new d view and a token read from the ad to an
 * internal controller, whose a() is called when the view leaves its window.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class a_2 extends RelativeLayout {
    private final com.facebook.ads.internal.q.a_2 controller;

    public a_2(Context context, s nativeAd, com.facebook.ads.internal.q.j listener) {
        super(context);
        com.facebook.ads.internal.q.k clientToken;
        o nativeAdMedia = null;
        f nativeAdIcon = new f(getContext());
        if (nativeAd instanceof r) {
            nativeAdMedia = new o(getContext());
            r mediaAd = (r) nativeAd;
            nativeAdMedia.setNativeAd(mediaAd);
            nativeAdIcon.setNativeAd(mediaAd);
            clientToken = ((r) nativeAd).f().a();
        } else {
            // Anything that is not an r is cast to w, which throws ClassCastException if it isn't
            // one.
            w bannerAd = (w) nativeAd;
            nativeAdIcon.setNativeBannerAd(bannerAd);
            clientToken = ((w) nativeAd).a().a();
        }
        this.controller = new com.facebook.ads.internal.q.a_2(context, nativeAd.h(), this, new d(getContext(), nativeAd, true), nativeAdMedia, nativeAdIcon, clientToken, listener);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.controller.a();
    }
}
