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

/**
 * Label view that expands on the first tap and opens the link on the next tap.
 */
public class d extends RelativeLayout {
    private String e_3;
    private boolean c;
    private final float b;
    private final s a;
    private TextView d_3;

    public d(Context context, s nativeAd, boolean enableIcon) {
        super(context);
        boolean textShown = false;
        this.c = false;
        this.a = nativeAd;
        this.b = com.facebook.ads.internal.u.a.y.b;
        // Hidden unless the condition allows it; the view stays gone otherwise.
        if (!this.a.l() || this.a.i().j()) {
            this.e_3 = this.a.r();
            if (TextUtils.isEmpty(this.e_3)) {
                // Falls back to the fixed label text when none is supplied.
                this.e_3 = "AdChoices";
            }
            com.facebook.ads.internal.q.g adIcon = this.a.h().n();
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    // A tap on the expanded label opens the link; otherwise the label expands first.
                    if (d.this.c) {
                        if (!TextUtils.isEmpty(d.this.a.q())) {
                            com.facebook.ads.internal.u.c.g.a(new com.facebook.ads.internal.u.c.g(), d.this.getContext(), Uri.parse(d.this.a.q()), d.this.a.s());
                        }
                    } else {
                        d.this.a();
                    }
                    return true;
                }
            });
            this.d_3 = new TextView(getContext());
            addView(this.d_3);
            LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Without an icon the text is shown at once, so the first tap already opens the link.
            if (!enableIcon || adIcon == null) {
                textShown = true;
            } else {
                ImageView adIconView = a(adIcon);
                textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, adIconView.getId());
                textLayoutParams.width = 0;
                // Size adds 4 and 2 units around the icon, matching the icon margins, scaled by
                // density.
                layoutParams.width = Math.round((adIcon.b() + 4) * this.b);
                layoutParams.height = Math.round((adIcon.c() + 2) * this.b);
            }
            // Set after layout choice so the tap handler knows whether text is already visible.
            this.c = textShown;
            setLayoutParams(layoutParams);
            textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.d_3.setLayoutParams(textLayoutParams);
            this.d_3.setSingleLine();
            this.d_3.setText(this.e_3);
            this.d_3.setTextSize(10.0f);
            this.d_3.setTextColor(-4341303);
            com.facebook.ads.internal.u.a.k.a(this, com.facebook.ads.internal.u.a.k.INTERNAL_AD_CHOICES_ICON);
            com.facebook.ads.internal.u.a.k.a(this.d_3, com.facebook.ads.internal.u.a.k.INTERNAL_AD_CHOICES_ICON);
            return;
        }
        setVisibility(View.GONE);
    }

    private ImageView a(com.facebook.ads.internal.q.g adIcon) {
        ImageView adIconView = new ImageView(getContext());
        addView(adIconView);
        LayoutParams layoutParams = new LayoutParams(Math.round(adIcon.b() * this.b), Math.round(adIcon.c() * this.b));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Margins of 4 left and 2 elsewhere, scaled by the density factor.
        layoutParams.setMargins(Math.round(4.0f * this.b), Math.round(2.0f * this.b), Math.round(2.0f * this.b), Math.round(2.0f * this.b));
        adIconView.setLayoutParams(layoutParams);
        com.facebook.ads.internal.q.e.a(adIcon, adIconView);
        return adIconView;
    }

    // Widens the view to show the label, then shrinks it back after three seconds.
    private void a() {
        Paint paint = new Paint();
        paint.setTextSize(this.d_3.getTextSize());
        // End width is the current width plus text width plus 4 scaled units of padding.
        final int endWidth = getWidth() + Math.round(paint.measureText(this.e_3) + this.b * 4.0f);
        final int startWidth = getWidth();
        this.c = true;
        Animation anim = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                int width = (int) (startWidth + (endWidth - startWidth) * interpolatedTime);
                d.this.getLayoutParams().width = width;
                d.this.requestLayout();
                // Text width is the growth beyond the starting width, so it begins at zero.
                d.this.d_3.getLayoutParams().width = width - startWidth;
                d.this.d_3.requestLayout();
            }

            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Checks the flag so a collapse already done is not run twice.
                        if (d.this.c) {
                            d.this.c = false;
                            Animation anim = new Animation() {
                                protected void applyTransformation(float interpolatedTime, Transformation t) {
                                    int width = (int) (endWidth + (startWidth - endWidth) * interpolatedTime);
                                    d.this.getLayoutParams().width = width;
                                    d.this.requestLayout();
                                    d.this.d_3.getLayoutParams().width = width - startWidth;
                                    d.this.d_3.requestLayout();
                                }

                                public boolean willChangeBounds() {
                                    return true;
                                }
                            };
                            // Collapse lasts 300 ms and keeps its final size.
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
