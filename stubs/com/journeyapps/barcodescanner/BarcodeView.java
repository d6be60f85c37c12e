// Stand-in for zxing-android-embedded's BarcodeView (not served here; a camera scanner view, plain):
// decode mode a0 (1 none, 2 single) and callback b0; i() stops decoding. No camera.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BarcodeView extends FrameLayout {
    public int a0 = 1;
    public BarcodeCallback b0;

    public BarcodeView(Context context) {
        super(context);
    }

    public BarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void i() {
        a0 = 1;
        b0 = null;
    }
}
