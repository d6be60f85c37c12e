// Stand-in for zxing-android-embedded's CameraPreview (not served here; plain, no
// camera): x = camera instance, H = display configuration, J = container size, K = preview size,
// L = surface rect, N = framing rect, O = preview framing rect, P = fixed framing size, Q = margin fraction,
// V = state listener; c() pauses, f() re-lays the preview.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.journeyapps.barcodescanner.camera.DisplayConfiguration;
import com.journeyapps.barcodescanner.camera.CameraInstance;

public class CameraPreview extends FrameLayout {

    /** CameraPreview.StateListener: e = previewSized, c = cameraError, a = cameraClosed. */
    public interface StateListener {
        void e();

        void c(Exception error);

        void a();
    }

    public CameraInstance x;
    public DisplayConfiguration H;
    public Size J;
    public Size K;
    public Rect L;
    public Rect N;
    public Rect O;
    public Size P;
    public double Q = 0.1d;
    public StateListener V;

    public CameraPreview(Context context) {
        super(context);
    }

    public void c() {
        x = null;
    }

    public void f() {
        invalidate();
    }
}
