// Stand-in for zxing-android-embedded's DecoderThread (not served here): b = camera
// instance, e = result handler, f = decoder, cropRect = crop rectangle, j = preview callback. No camera here.
package com.journeyapps.barcodescanner;

import android.graphics.Rect;
import android.os.Handler;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

public class DecoderThread {
    public CameraInstance b;
    public Handler e;
    public Decoder f;
    public Rect cropRect;
    public PreviewCallback j;
}
