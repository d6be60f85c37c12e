// Stand-in for zxing-android-embedded's SourceData (not served here): a = raw image,
// c = rotation in degrees, d = crop rectangle, e = mirrored (front camera).
package com.journeyapps.barcodescanner;

import android.graphics.Rect;

public class SourceData {
    public RawImageData a;
    public int c;
    public Rect d;
    public boolean e;

    public SourceData(RawImageData image, int rotation, boolean mirrored) {
        this.a = image;
        this.c = rotation;
        this.e = mirrored;
    }
}
