// Stand-in for zxing-android-embedded's AutoFocusManager (not served here; plain,
// no camera): b() = focus.
package com.journeyapps.barcodescanner.camera;

public class AutoFocusManager {
    public void b() {
        // plain: no camera to focus
    }
}
