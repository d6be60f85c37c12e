// Stand-in for zxing-android-embedded's PreviewScalingStrategy (not served here):
// scalePreview(previewSize, viewfinderSize) = the surface rectangle, here the preview scaled to cover the viewfinder
// and centred in it.
package com.journeyapps.barcodescanner.camera;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

public class PreviewScalingStrategy {
    /**
     * Always scales to cover, like the library's CenterCropStrategy; the library's own class is
     * abstract.
     */
    public Rect scalePreview(Size previewSize, Size viewfinderSize) {
        float scale = Math.max(viewfinderSize.width / (float) previewSize.width, viewfinderSize.height / (float) previewSize.height);
        int width = Math.round(previewSize.width * scale);
        int height = Math.round(previewSize.height * scale);
        int left = (viewfinderSize.width - width) / 2;
        int top = (viewfinderSize.height - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
