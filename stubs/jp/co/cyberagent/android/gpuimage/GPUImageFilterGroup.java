/* Stand-in for GPUImage (1.4.0 is served but needs OpenGL ES and a native library that are not here): applies the filters on the CPU with Bitmap pixels. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Filter group: applies its filters in the order they were added. */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    /** Adds a filter. */
    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        for (GPUImageFilter filter : filters)
            source = filter.apply(source);
        return source;
    }
}
