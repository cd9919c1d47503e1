/* Stand-in for GPUImage (1.4.0 is served but needs OpenGL ES and a native library that are not here): applies the filters on the CPU with Bitmap pixels. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** Readies the filter; a CPU filter needs nothing. */
    public void d() {
    }

    /** The source through this filter; this base filter leaves it as it is. */
    protected Bitmap apply(Bitmap source) {
        return source;
    }

    static int[] pixelsOf(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static Bitmap bitmapOf(int[] pixels, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
