// Stand-in for zxing-android-embedded's BarcodeResult (not served here):
// a = the zxing core Result, b = the SourceData it was decoded from.
package com.journeyapps.barcodescanner;

import com.google.zxing.Result;

public class BarcodeResult {
    public Result a;
    public SourceData b;
}
