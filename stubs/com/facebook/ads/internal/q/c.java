/* Stand-in for Facebook Audience Network (an ad service, not rebuilt): a part the ad views call; no ad is ever filled, so it is never reached. */
package com.facebook.ads.internal.q;

import android.content.Context;
import android.view.View;

/** Lifecycle controller of a media view. */
public class c {
    public interface a_2 {
        void a(boolean pausable);
    }

    public c(Context context, View view) {
    }

    public void a() {
    }

    public void a(e data, a_2 callback) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
