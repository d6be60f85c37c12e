// Stand-in for zxing-android-embedded's BarcodeResult (not served here):
// the zxing core Result and the SourceData it was decoded from.
package com.journeyapps.barcodescanner;

import com.google.zxing.Result;

public class BarcodeResult {
    public Result result;
    public SourceData sourceData;
}
