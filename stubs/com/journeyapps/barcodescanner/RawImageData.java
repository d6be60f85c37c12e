// Stand-in for zxing-android-embedded's RawImageData (not served here):
// data = luminance bytes, width, height.
package com.journeyapps.barcodescanner;

public class RawImageData {
    public final byte[] data;
    public final int width;
    public final int height;

    public RawImageData(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }
}
