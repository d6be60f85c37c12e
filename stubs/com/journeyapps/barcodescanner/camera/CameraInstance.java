// Stand-in for zxing-android-embedded's CameraInstance (not served here; plain, no
// camera): h = the handler that camera requests are posted to.
package com.journeyapps.barcodescanner.camera;

import android.os.Handler;
import android.os.Looper;

public class CameraInstance {
    public final Handler h = new Handler(Looper.getMainLooper());
}
