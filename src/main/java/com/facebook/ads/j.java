/*
 * Extends q with an internal controller. Each lifecycle, visibility and focus callback runs the
 * superclass version first and then the matching controller method, except detaching, where the
 * controller goes first. The constructor passes 0 to setVolume. setNativeAd hands the controller a
 * callback that holds nativeAd.h() only weakly.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class j extends q {
    private com.facebook.ads.internal.q.c controller;

    public j(Context context) {
        super(context);
        this.controller = new com.facebook.ads.internal.q.c(context, this);
        startMuted();
    }

    private void startMuted() {
        setVolume(0.0f);
    }

    protected void a() {
        super.a();
        // Any of these overrides called while q's constructor runs sees controller still null,
        // since the field is assigned only after super returns; the null checks cover that case.
        if (this.controller != null) {
            this.controller.a();
        }
    }

    public void b() {
        super.b();
        // The listener consumes every touch, so once b() has run, the view's own touch handling
        // gets none.
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        if (this.controller != null) {
            this.controller.b();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.controller != null) {
            this.controller.c();
        }
    }

    protected void onDetachedFromWindow() {
        if (this.controller != null) {
            this.controller.d();
        }
        super.onDetachedFromWindow();
    }

    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.controller != null) {
            this.controller.e();
        }
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (this.controller != null) {
            this.controller.f();
        }
    }

    protected void setNativeAd(r nativeAd) {
        super.setNativeAd(nativeAd);
        if (this.controller != null) {
            this.controller.a(nativeAd.h(), new TargetCallback(nativeAd.h()));
        }
    }

    private static class TargetCallback implements com.facebook.ads.internal.q.c.a_2 {
        /**
         * Weak, so this callback does not keep the target reachable; once the target is collected,
         * a(pausable) does nothing.
         */
        private WeakReference<com.facebook.ads.internal.q.e> target;

        TargetCallback(com.facebook.ads.internal.q.e target) {
            this.target = new WeakReference<>(target);
        }

        public void a(boolean pausable) {
            com.facebook.ads.internal.q.e target = this.target.get();
            if (target != null) {
                target.a(pausable, false);
            }
        }
    }
}
