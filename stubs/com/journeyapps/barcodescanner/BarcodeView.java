// Stand-in for zxing-android-embedded's BarcodeView (not served here; a camera scanner view, plain):
// decodeMode (1 none, 2 single) and callback; stopDecoding() stops decoding. No camera.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BarcodeView extends FrameLayout {
    public int decodeMode = 1;
    public BarcodeCallback callback;

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only clears the fields; the library's also stops the decoder thread.
     */
    public void stopDecoding() {
        decodeMode = 1;
        callback = null;
    }
}
