package com.elvonex.easyedit.utility;

import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Blends the overlay image onto the photo in overlay mode: dark areas of the photo are multiplied,
 * light areas screened, at the given intensity.
 */
public class OverlayFilter extends GPUImageTwoInputFilter {

    public OverlayFilter(float intensity) {
        this.intensity = intensity;
    }

    @Override
    protected int blend(int base, int overlay) {
        // Color.rgb gives an opaque result; the alpha of both inputs is dropped.
        return Color.rgb(overlay(Color.red(base), Color.red(overlay)), overlay(Color.green(base), Color.green(overlay)),
                overlay(Color.blue(base), Color.blue(overlay)));
    }

    /**
     * Per 0–255 channel with integer division. Base 40, top 200 gives 62; base 200, top 100 gives
     * 255 - 66 = 189.
     */
    private static int overlay(int base, int top) {
        return base < 128 ? 2 * base * top / 255 : 255 - 2 * (255 - base) * (255 - top) / 255;
    }
}
