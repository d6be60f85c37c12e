// Stand-in for zxing-android-embedded's CameraPreview (not served here; obfuscated name kept; plain, no
// camera): x = camera instance, H = display configuration, J = container size, K = preview size,
// L = surface rect, N = framing rect, O = preview framing rect, P = fixed framing size, Q = margin fraction,
// V = state listener; c() pauses, f() re-lays the preview.
package X5;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.journeyapps.barcodescanner.camera.DisplayConfiguration;

public class f_2 extends FrameLayout {

    /** CameraPreview.StateListener: e = previewSized, c = cameraError, a = cameraClosed. */
    public interface StateListener {
        void e();

        void c(Exception error);

        void a();
    }

    public Y5.f_2 x;
    public DisplayConfiguration H;
    public s_2 J;
    public s_2 K;
    public Rect L;
    public Rect N;
    public Rect O;
    public s_2 P;
    public double Q = 0.1d;
    public StateListener V;

    public f_2(Context context) {
        super(context);
    }

    public void c() {
        x = null;
    }

    public void f() {
        invalidate();
    }
}
