// Stand-in for zxing-android-embedded's PreviewScalingStrategy (not served here):
// b(previewSize, viewfinderSize) = the surface rectangle, here the preview scaled to cover the viewfinder
// and centred in it.
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public class PreviewScalingStrategy {
    public Rect b(Size previewSize, Size viewfinderSize) {
        float scale = Math.max(viewfinderSize.x / (float) previewSize.x, viewfinderSize.y / (float) previewSize.y);
        int width = Math.round(previewSize.x * scale);
        int height = Math.round(previewSize.y * scale);
        int left = (viewfinderSize.x - width) / 2;
        int top = (viewfinderSize.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
