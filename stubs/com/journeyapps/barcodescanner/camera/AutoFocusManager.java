// Stand-in for zxing-android-embedded's AutoFocusManager (not served here; plain,
// no camera).
package com.journeyapps.barcodescanner.camera;

public class AutoFocusManager {
    public void focus() {
        // plain: no camera to focus
    }
}
