// Stand-in for zxing-android-embedded's DecoderThread (not served here): camera
// instance, result handler, decoder, crop rectangle and preview callback. No camera here.
package com.journeyapps.barcodescanner;

import android.graphics.Rect;
import android.os.Handler;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.PreviewCallback;

public class DecoderThread {
    public CameraInstance cameraInstance;
    public Handler resultHandler;
    public Decoder decoder;
    public Rect cropRect;
    public PreviewCallback previewCallback;
}
