/* Stand-in for GPUImage (1.4.0 is served but needs OpenGL ES and a native library that are not here): applies the filters on the CPU with Bitmap pixels. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Lookup filter: the second bitmap is a 512x512 table of 8x8 blocks of 64x64. The blue value picks
 * the block (mixing the two nearest), red the column and green the row inside it.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {

    @Override
    protected Bitmap apply(Bitmap source) {
        if (second == null)
            return source;
        int[] table = new int[512 * 512];
        second.getPixels(table, 0, 512, 0, 0, 512, 512);
        int[] pixels = pixelsOf(source);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            float blue = Color.blue(color) * 63f / 255f;
            int low = (int) Math.floor(blue), high = (int) Math.ceil(blue);
            // Nearest table cell only; GPUImage samples the table with linear filtering between
            // cells.
            int x = Math.round(Color.red(color) * 63f / 255f), y = Math.round(Color.green(color) * 63f / 255f);
            int first = table[((low / 8) * 64 + y) * 512 + (low % 8) * 64 + x];
            int next = table[((high / 8) * 64 + y) * 512 + (high % 8) * 64 + x];
            float amount = (blue - low) * intensity;
            pixels[i] = Color.argb(Color.alpha(color), mix(Color.red(first), Color.red(next), amount),
                    mix(Color.green(first), Color.green(next), amount), mix(Color.blue(first), Color.blue(next), amount));
        }
        return bitmapOf(pixels, source.getWidth(), source.getHeight());
    }
}
