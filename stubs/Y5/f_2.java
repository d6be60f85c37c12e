// Stand-in for zxing-android-embedded's CameraInstance (not served here; obfuscated name kept; plain, no
// camera): h = the handler that camera requests are posted to.
package Y5;

import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public final Handler h = new Handler(Looper.getMainLooper());
}
