// Stand-in for zxing-android-embedded's DisplayConfiguration (not served here): the preview scaling
// strategy and the viewfinder size.
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.Size;

public class DisplayConfiguration {
    public PreviewScalingStrategy previewScalingStrategy = new PreviewScalingStrategy();
    public Size viewfinderSize;

    public DisplayConfiguration(Size viewfinderSize) {
        this.viewfinderSize = viewfinderSize;
    }
}
