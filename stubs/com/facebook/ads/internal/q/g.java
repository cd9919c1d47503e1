/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.q;

/** An ad image: b() width, c() height. */
public class g {
    public int b() {
        return 0;
    }

    public int c() {
        return 0;
    }
}
