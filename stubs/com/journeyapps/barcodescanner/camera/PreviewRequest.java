// Stand-in for zxing-android-embedded's CameraInstance request runnable (not served here):
// kind 0 = request the next preview frame for the callback. No camera here, so no frame comes.
package com.journeyapps.barcodescanner.camera;

public class PreviewRequest implements Runnable {
    public final CameraInstance instance;
    public final PreviewCallback callback;
    public final int kind;

    public PreviewRequest(CameraInstance instance, PreviewCallback callback, int kind) {
        this.instance = instance;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // plain: there is no camera to deliver a preview frame
    }
}
