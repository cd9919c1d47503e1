/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

/** Popup ad callbacks. */
public interface n {
    /** Popup dismissed. */
    void a(Ad ad);

    /** Popup loaded. */
    void b(Ad ad);

    void onError(Ad ad, AdError error);
}
