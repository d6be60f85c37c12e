// Stand-in for zxing-android-embedded's BarcodeResult (not served here; obfuscated name kept):
// a = the zxing core Result, b = the SourceData it was decoded from.
package X5;

import com.google.zxing.Result;

public class b_2 {
    public Result a;
    public t_2 b;
}
