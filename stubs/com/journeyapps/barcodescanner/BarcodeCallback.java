// Stand-in for zxing-android-embedded's BarcodeCallback (not served here):
// f = barcodeResult, l = possibleResultPoints.
package com.journeyapps.barcodescanner;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface BarcodeCallback {
    void f(BarcodeResult result);

    void l(List<ResultPoint> points);
}
