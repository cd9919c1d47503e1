/*
 * Chains a color lookup filter and an OverlayFilter into one GPU filter group. Callers swap the
 * lookup table or the overlay bitmap through the setters and render with the single group returned
 * by getFilterGroup.
 */
package com.elvonex.easyedit.utility;

import android.content.Context;

public class FilterPipeline {

    private Context context;
    private jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter baseFilter;
    private OverlayFilter extraFilter;
    private jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup filterGroup;
    private float intensity;
    private String textValueA;
    private String textValueB;

    public FilterPipeline(Context context) {
        this.intensity = 1.0f;
        this.context = context;
        this.baseFilter = new jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter();
        this.extraFilter = new OverlayFilter(this.intensity);
        this.filterGroup = new jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup();
        this.textValueA = "";
        this.textValueB = "";
        // The group runs filters in the order they were added, so the lookup is applied first and
        // the overlay is drawn on its result.
        this.filterGroup.addFilter(this.baseFilter);
        this.filterGroup.addFilter(this.extraFilter);
    }

    public void setLookupImage(android.graphics.Bitmap lookup) {
        this.baseFilter.setBitmap(lookup);
    }

    /** A null image takes the overlay off. */
    public void setOverlayImage(android.graphics.Bitmap overlay) {
        this.extraFilter.setBitmap(overlay);
    }

    public jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup getFilterGroup() {
        return this.filterGroup;
    }
}
