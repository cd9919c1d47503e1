/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled. */
package com.facebook.ads;

public class h {
    /** Registers the app id; nothing is registered here. */
    public static void a(String id) {
    }
}
