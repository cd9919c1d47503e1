/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.q;

import android.content.Context;
import android.view.View;

/** Controller of a native ad layout. */
public class a_2 {
    public a_2(Context context, e data, View view, View adChoices, View media, View icon, k token, j listener) {
    }

    /** Releases the controller. */
    public void a() {
    }
}
