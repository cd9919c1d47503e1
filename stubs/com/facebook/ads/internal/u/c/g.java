/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.u.c;

import android.content.Context;
import android.net.Uri;

/** Opens an ad link. */
public class g {
    public static void a(g opener, Context context, Uri uri, String token) {
    }
}
