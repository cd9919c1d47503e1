/* Stand-in for GPUImage (1.4.0 is served but needs OpenGL ES and a native library that are not here): applies the filters on the CPU with Bitmap pixels. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Blends a second bitmap, stretched to the source's size, onto the source: each pixel becomes
 * blend(source, second), mixed back with the source by intensity times the second pixel's alpha.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap second;
    protected float intensity = 1.0f;

    /** Sets the second bitmap; without one the source passes unchanged. */
    public void setBitmap(Bitmap bitmap) {
        second = bitmap;
    }

    /** The blended colour of one pixel; this base filter takes the second bitmap's. */
    protected int blend(int source, int other) {
        return other;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        if (second == null)
            return source;
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = pixelsOf(source);
        int[] others = pixelsOf(Bitmap.createScaledBitmap(second, width, height, true));
        for (int i = 0; i < pixels.length; i++) {
            int blended = blend(pixels[i], others[i]);
            float amount = intensity * Color.alpha(others[i]) / 255f;
            pixels[i] = Color.argb(Color.alpha(pixels[i]),
                    mix(Color.red(pixels[i]), Color.red(blended), amount),
                    mix(Color.green(pixels[i]), Color.green(blended), amount),
                    mix(Color.blue(pixels[i]), Color.blue(blended), amount));
        }
        return bitmapOf(pixels, width, height);
    }

    static int mix(int from, int to, float amount) {
        return Math.round(from + (to - from) * amount);
    }
}
