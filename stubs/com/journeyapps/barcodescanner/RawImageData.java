// Stand-in for zxing-android-embedded's RawImageData (not served here):
// c = luminance bytes, a = width, b = height.
package com.journeyapps.barcodescanner;

public class RawImageData {
    public final byte[] c;
    public final int a;
    public final int b;

    public RawImageData(byte[] c, int a, int b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }
}
