// Stand-in for zxing-android-embedded's BarcodeCallback (not served here; obfuscated name kept):
// f = barcodeResult, l = possibleResultPoints.
package X5;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface a_2 {
    void f(b_2 result);

    void l(List<ResultPoint> points);
}
