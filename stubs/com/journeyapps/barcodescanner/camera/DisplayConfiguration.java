// Stand-in for zxing-android-embedded's DisplayConfiguration (not served here). The first commit names it
// A2.p_2, a name that stands for media3's DashChunkSource factory elsewhere, so it takes its own name:
// A = preview scaling strategy, z = viewfinder size.
package com.journeyapps.barcodescanner.camera;

public class DisplayConfiguration {
    public Y5.l_2 A = new Y5.l_2();
    public X5.s_2 z;

    public DisplayConfiguration(X5.s_2 viewfinderSize) {
        this.z = viewfinderSize;
    }
}
