/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.u.a;

/** Screen density. */
public class y {
    public static float b = 1.0f;
}
