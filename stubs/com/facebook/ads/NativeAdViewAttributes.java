/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

/** Colours of a rendered native ad (background, title, description, button); nothing is rendered here. */
public class NativeAdViewAttributes {
    public NativeAdViewAttributes a(int color) {
        return this;
    }

    public NativeAdViewAttributes b(int color) {
        return this;
    }

    public NativeAdViewAttributes c(int color) {
        return this;
    }

    public NativeAdViewAttributes d(int color) {
        return this;
    }
}
