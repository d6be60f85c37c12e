// Stand-in for zxing-android-embedded's Decoder (not served here): a = the zxing core
// Reader, b = the possible result points collected during a decode, b(source) = the bitmap to decode.
package com.journeyapps.barcodescanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.List;

public class Decoder {
    public final Reader a;
    public final List<ResultPoint> b = new ArrayList<>();

    public Decoder(Reader reader) {
        this.a = reader;
    }

    public BinaryBitmap b(LuminanceSource source) {
        return new BinaryBitmap(new HybridBinarizer(source));
    }
}
