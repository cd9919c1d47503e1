package com.facebook.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Media view that starts muted and routes lifecycle events to its controller.
 */
public final class j extends q {
    private com.facebook.ads.internal.q.c d;

    public j(Context context) {
        super(context);
        this.d = new com.facebook.ads.internal.q.c(context, this);
        k();
    }

    private void k() {
        // Volume starts at zero, so playback begins muted.
        setVolume(0.0f);
    }

    protected void a() {
        super.a();
        if (this.d != null) {
            this.d.a();
        }
    }

    public void b() {
        super.b();
        // Consumes all touches, so the view ignores taps after this call.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        if (this.d != null) {
            this.d.b();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.d != null) {
            this.d.c();
        }
    }

    /**
     * Controller is told before the superclass detaches.
     */
    protected void onDetachedFromWindow() {
        if (this.d != null) {
            this.d.d();
        }
        super.onDetachedFromWindow();
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.d != null) {
            this.d.e();
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (this.d != null) {
            this.d.f();
        }
    }

    protected void setNativeAd(r nativeAd) {
        super.setNativeAd(nativeAd);
        if (this.d != null) {
            this.d.a(nativeAd.h(), new a_2(nativeAd.h()));
        }
    }

    /**
     * Holds the target weakly so this callback does not keep the ad alive.
     */
    private static class a_2 implements com.facebook.ads.internal.q.c.a_2 {
        private WeakReference<com.facebook.ads.internal.q.e> a;

        a_2(com.facebook.ads.internal.q.e target) {
            this.a = new WeakReference<>(target);
        }

        public void a(boolean pausable) {
            // Does nothing once the target has been collected.
            com.facebook.ads.internal.q.e target = this.a.get();
            if (target != null) {
                target.a(pausable, false);
            }
        }
    }
}
