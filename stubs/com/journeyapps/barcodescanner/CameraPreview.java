// Stand-in for zxing-android-embedded's CameraPreview (not served here; plain, no
// camera): its camera instance, display configuration, sizes, framing rectangles, margin fraction and
// state listener; pause() pauses, refreshPreview() re-lays the preview.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.journeyapps.barcodescanner.camera.DisplayConfiguration;
import com.journeyapps.barcodescanner.camera.CameraInstance;

public class CameraPreview extends FrameLayout {

    /** CameraPreview.StateListener. */
    public interface StateListener {
        void previewSized();

        void cameraError(Exception error);

        void cameraClosed();
    }

    public CameraInstance cameraInstance;
    public DisplayConfiguration displayConfiguration;
    public Size containerSize;
    public Size previewSize;
    public Rect surfaceRect;
    public Rect framingRect;
    public Rect previewFramingRect;
    public Size framingRectSize;
    public double marginFraction = 0.1d;
    public StateListener stateListener;

    public CameraPreview(Context context) {
        super(context);
    }

    public void pause() {
        // Only drops the reference; the library's pause also closes the camera instance.
        cameraInstance = null;
    }

    public void refreshPreview() {
        invalidate();
    }
}
