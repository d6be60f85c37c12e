// Stand-in for androidx.palette's Palette.Target (not served here; the code names it L1.f_2): the
// saturation and lightness a swatch should have. f = the vibrant target, the one the app reads.
package L1;

public final class f_2 {
    public static final f_2 f = new f_2(0.35f, 1f, 0.3f, 0.5f, 0.7f);

    final float minSaturation, targetSaturation, minLightness, targetLightness, maxLightness;

    f_2(float minSaturation, float targetSaturation, float minLightness, float targetLightness, float maxLightness) {
        this.minSaturation = minSaturation;
        this.targetSaturation = targetSaturation;
        this.minLightness = minLightness;
        this.targetLightness = targetLightness;
        this.maxLightness = maxLightness;
    }
}
