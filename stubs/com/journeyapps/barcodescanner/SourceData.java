// Stand-in for zxing-android-embedded's SourceData (not served here): data = raw image,
// rotation in degrees, crop rectangle, previewMirrored = mirrored (front camera).
package com.journeyapps.barcodescanner;

import android.graphics.Rect;

public class SourceData {
    public RawImageData data;
    public int rotation;
    public Rect cropRect;
    public boolean previewMirrored;

    public SourceData(RawImageData image, int rotation, boolean mirrored) {
        this.data = image;
        this.rotation = rotation;
        this.previewMirrored = mirrored;
    }
}
