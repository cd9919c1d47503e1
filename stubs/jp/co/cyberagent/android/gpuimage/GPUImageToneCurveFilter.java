/* Stand-in for GPUImage (1.4.0 is served but needs OpenGL ES and a native library that are not here): applies the filters on the CPU with Bitmap pixels. */
package jp.co.cyberagent.android.gpuimage;

import java.io.InputStream;

/** Tone curves (.acv): no listed filter reaches this one, so it reads nothing and leaves pixels as they are. */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    public void setFromCurveFileInputStream(InputStream input) {
    }
}
