/*
 * Builds a small tappable label view for a native ad, with an optional icon at its left. If its
 * show condition fails, the constructor hides the view; otherwise it sets up the label, the icon
 * and a touch listener. A tap on a collapsed view runs expand, which widens the view to reveal the
 * text and later shrinks it back. A tap while expanded opens the ad's q() link, and the expanded
 * flag is the state the tap handler and the animations share.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class d extends RelativeLayout {
    private String labelText;
    /**
     * True while the label text is fully visible. With no icon it is set true at once, so the
     * first tap goes straight to the link.
     */
    private boolean expanded;
    private final float density;
    private final s nativeAd;
    private TextView labelView;

    public d(Context context, s nativeAd, boolean enableIcon) {
        super(context);
        boolean textShown = false;
        this.expanded = false;
        this.nativeAd = nativeAd;
        this.density = com.facebook.ads.internal.u.a.y.b;
        // The view is shown only when nativeAd.l() is false or nativeAd.i().j() is true; otherwise
        // it is set to GONE at the end.
        if (!this.nativeAd.l() || this.nativeAd.i().j()) {
            this.labelText = this.nativeAd.r();
            // An empty or null r() falls back to the text "AdChoices".
            if (TextUtils.isEmpty(this.labelText)) {
                this.labelText = "AdChoices";
            }
            com.facebook.ads.internal.q.g adIcon = this.nativeAd.h().n();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    // Only ACTION_DOWN is handled; returning false lets other events pass on.
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    // A tap on the expanded label opens the link; otherwise the label expands first.
                    if (d.this.expanded) {
                        // While expanded, an empty or null q() makes the tap do nothing but
                        // consume the event.
                        if (!TextUtils.isEmpty(d.this.nativeAd.q())) {
                            com.facebook.ads.internal.u.c.g.a(new com.facebook.ads.internal.u.c.g(), d.this.getContext(), Uri.parse(d.this.nativeAd.q()), d.this.nativeAd.s());
                        }
                    } else {
                        d.this.expand();
                    }
                    return true;
                }
            });
            this.labelView = new TextView(getContext());
            addView(this.labelView);
            LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (!enableIcon || adIcon == null) {
                textShown = true;
            } else {
                ImageView adIconView = addIconView(adIcon);
                textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, adIconView.getId());
                // The label starts at zero width and is widened by expand. The view is sized from
                // adIcon.b() and adIcon.c() plus 4 and 2, scaled by density: b() 15, c() 10 and
                // density 2 give 38 by 24 pixels.
                textLayoutParams.width = 0;
                layoutParams.width = Math.round((adIcon.b() + 4) * this.density);
                layoutParams.height = Math.round((adIcon.c() + 2) * this.density);
            }
            this.expanded = textShown;
            setLayoutParams(layoutParams);
            textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.labelView.setLayoutParams(textLayoutParams);
            this.labelView.setSingleLine();
            this.labelView.setText(this.labelText);
            this.labelView.setTextSize(10.0f);
            this.labelView.setTextColor(-4341303);
            com.facebook.ads.internal.u.a.k.a(this, com.facebook.ads.internal.u.a.k.INTERNAL_AD_CHOICES_ICON);
            com.facebook.ads.internal.u.a.k.a(this.labelView, com.facebook.ads.internal.u.a.k.INTERNAL_AD_CHOICES_ICON);
            return;
        }
        setVisibility(View.GONE);
    }

    private ImageView addIconView(com.facebook.ads.internal.q.g adIcon) {
        ImageView adIconView = new ImageView(getContext());
        addView(adIconView);
        // The icon view gets adIcon.b() by adIcon.c() scaled by density, with margins of 4 on the
        // left and 2 elsewhere, also scaled.
        LayoutParams layoutParams = new LayoutParams(Math.round(adIcon.b() * this.density), Math.round(adIcon.c() * this.density));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMargins(Math.round(4.0f * this.density), Math.round(2.0f * this.density), Math.round(2.0f * this.density), Math.round(2.0f * this.density));
        adIconView.setLayoutParams(layoutParams);
        com.facebook.ads.internal.q.e.a(adIcon, adIconView);
        return adIconView;
    }

    // Widens the view to show the label, then shrinks it back after three seconds.
    private void expand() {
        Paint paint = new Paint();
        paint.setTextSize(this.labelView.getTextSize());
        // Example: with width 40, a measured text width of 60 and density 2, endWidth is 40 + 60 +
        // 8 = 108.
        final int endWidth = getWidth() + Math.round(paint.measureText(this.labelText) + this.density * 4.0f);
        final int startWidth = getWidth();
        // Set before the animation starts, so a second tap during it takes the link branch instead
        // of expanding twice.
        this.expanded = true;
        Animation anim = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int width = (int) (startWidth + (endWidth - startWidth) * interpolatedTime);
                d.this.getLayoutParams().width = width;
                d.this.requestLayout();
                // The label gets whatever width the view has gained over startWidth, growing from
                // 0 to endWidth - startWidth.
                d.this.labelView.getLayoutParams().width = width - startWidth;
                d.this.labelView.requestLayout();
            }

            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The collapse is checked 3000 ms after the widening ends and runs only if
                // expanded is still true.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (d.this.expanded) {
                            // Cleared before collapsing, so a tap during or after the shrink
                            // starts a new expand.
                            d.this.expanded = false;
                            Animation anim = new Animation() {
                                protected void applyTransformation(float interpolatedTime, Transformation t) {
                                    int width = (int) (endWidth + (startWidth - endWidth) * interpolatedTime);
                                    d.this.getLayoutParams().width = width;
                                    d.this.requestLayout();
                                    // The same interpolation run backwards: the view goes from
                                    // endWidth back to startWidth and the label back to width 0.
                                    d.this.labelView.getLayoutParams().width = width - startWidth;
                                    d.this.labelView.requestLayout();
                                }

                                public boolean willChangeBounds() {
                                    return true;
                                }
                            };
                            anim.setDuration(300);
                            anim.setFillAfter(true);
                            d.this.startAnimation(anim);
                        }
                    }
                }, 3000);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setDuration(300);
        anim.setFillAfter(true);
        startAnimation(anim);
    }
}
