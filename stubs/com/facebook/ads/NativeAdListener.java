/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

public interface NativeAdListener {
    /** Media downloaded. */
    void a(Ad ad);

    /** Ad loaded. */
    void b(Ad ad);

    /** Ad clicked. */
    void c(Ad ad);

    void onError(Ad ad, AdError error);

    /** Impression logged. */
    void d(Ad ad);
}
