// Stand-in for androidx.palette's Target (not served here): the
// saturation and lightness a swatch should have. VIBRANT = the vibrant target, the one the app reads.
package androidx.palette.graphics;

public final class Target {
    public static final Target VIBRANT = new Target(0.35f, 1f, 0.3f, 0.5f, 0.7f);

    final float minSaturation, targetSaturation, minLightness, targetLightness, maxLightness;

    Target(float minSaturation, float targetSaturation, float minLightness, float targetLightness, float maxLightness) {
        this.minSaturation = minSaturation;
        this.targetSaturation = targetSaturation;
        this.minLightness = minLightness;
        this.targetLightness = targetLightness;
        this.maxLightness = maxLightness;
    }
}
