/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads;

import com.facebook.ads.internal.q.e;

/** A native ad's data. */
public class s {
    public e h() {
        return new e();
    }

    public e i() {
        return new e();
    }

    public boolean l() {
        return false;
    }

    /** Label text. */
    public String r() {
        return "";
    }

    /** Link. */
    public String q() {
        return "";
    }

    /** Client token. */
    public String s() {
        return "";
    }
}
