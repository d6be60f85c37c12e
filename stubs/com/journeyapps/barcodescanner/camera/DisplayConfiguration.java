// Stand-in for zxing-android-embedded's DisplayConfiguration (not served here). The first commit names it
// A2.p_2, a name that stands for media3's DashChunkSource factory elsewhere, so it takes its own name:
// A = preview scaling strategy, z = viewfinder size.
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.Size;

public class DisplayConfiguration {
    public PreviewScalingStrategy A = new PreviewScalingStrategy();
    public Size z;

    public DisplayConfiguration(Size viewfinderSize) {
        this.z = viewfinderSize;
    }
}
