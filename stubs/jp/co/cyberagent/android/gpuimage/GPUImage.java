/* Stand-in for GPUImage (1.4.0 is served but needs OpenGL ES and a native library that are not here): applies the filters on the CPU with Bitmap pixels. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    /**
     * Unlike GPUImage, throws nothing without OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    /** Sets the image to filter. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Asks for a new render; the CPU filters render when a bitmap is asked for. */
    public void b() {
    }

    /** Returns a new bitmap: the given one through the filter. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }
}
