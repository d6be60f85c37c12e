// Stand-in for zxing-android-embedded's DisplayConfiguration (not served here): A = preview scaling
// strategy, z = viewfinder size.
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.Size;

public class DisplayConfiguration {
    public PreviewScalingStrategy A = new PreviewScalingStrategy();
    public Size z;

    public DisplayConfiguration(Size viewfinderSize) {
        this.z = viewfinderSize;
    }
}
