// Stand-in for zxing-android-embedded's DecoderThread (not served here; obfuscated name kept): b = camera
// instance, e = result handler, f = decoder, g_2 = crop rectangle, j = preview callback. No camera here.
package X5;

import android.graphics.Rect;
import android.os.Handler;

public class n_2 {
    public Y5.f_2 b;
    public Handler e;
    public k_2 f;
    public Rect g_2;
    public R.j j;
}
