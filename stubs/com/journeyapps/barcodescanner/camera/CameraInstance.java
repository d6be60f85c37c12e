// Stand-in for zxing-android-embedded's CameraInstance (not served here; plain, no
// camera): requestHandler = the handler that camera requests are posted to.
package com.journeyapps.barcodescanner.camera;

import android.os.Handler;
import android.os.Looper;

public class CameraInstance {
    public final Handler requestHandler = new Handler(Looper.getMainLooper());
}
