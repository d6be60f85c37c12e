// Stand-in for androidx.palette's Palette (not served here): the swatch
// picked for each target (mSelectedSwatches), from the image's colours quantised to 5 bits a channel and scored
// on saturation, lightness and population.
package androidx.palette.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class Palette {
    private static final Target[] TARGETS = {Target.VIBRANT};
    public final Map<Target, Swatch> mSelectedSwatches = new HashMap<>();

    public static Palette from(Bitmap bitmap) {
        // Scale down to about 112 x 112 pixels, as colour counting needs no detail.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        double scale = Math.min(1.0, Math.sqrt(12544.0 / Math.max(1, w * h)));
        Bitmap small = scale < 1 ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), false) : bitmap;
        int[] pixels = new int[small.getWidth() * small.getHeight()];
        small.getPixels(pixels, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        int[] counts = new int[1 << 15];
        long[][] sums = new long[1 << 15][3];
        for (int p : pixels) {
            if (Color.alpha(p) < 128) {
                continue;
            }
            int key = ((Color.red(p) >> 3) << 10) | ((Color.green(p) >> 3) << 5) | (Color.blue(p) >> 3);
            counts[key]++;
            sums[key][0] += Color.red(p);
            sums[key][1] += Color.green(p);
            sums[key][2] += Color.blue(p);
        }
        int max = 1;
        for (int c : counts) {
            max = Math.max(max, c);
        }
        Palette palette = new Palette();
        float[] hsl = new float[3];
        for (Target target : TARGETS) {
            double best = -1;
            Swatch chosen = null;
            for (int key = 0; key < counts.length; key++) {
                int n = counts[key];
                if (n == 0) {
                    continue;
                }
                int rgb = Color.rgb((int) (sums[key][0] / n), (int) (sums[key][1] / n), (int) (sums[key][2] / n));
                toHsl(rgb, hsl);
                if (hsl[1] < target.minSaturation || hsl[2] < target.minLightness || hsl[2] > target.maxLightness) {
                    continue;
                }
                double score = 0.24 * (1 - Math.abs(hsl[1] - target.targetSaturation))
                        + 0.52 * (1 - Math.abs(hsl[2] - target.targetLightness))
                        + 0.24 * n / (double) max;
                if (score > best) {
                    best = score;
                    chosen = new Swatch(rgb, n);
                }
            }
            if (chosen != null) {
                palette.mSelectedSwatches.put(target, chosen);
            }
        }
        return palette;
    }

    private static void toHsl(int rgb, float[] out) {
        float r = Color.red(rgb) / 255f, g = Color.green(rgb) / 255f, bl = Color.blue(rgb) / 255f;
        float max = Math.max(r, Math.max(g, bl)), min = Math.min(r, Math.min(g, bl));
        float l = (max + min) / 2f, d = max - min;
        out[2] = l;
        out[1] = d == 0 ? 0 : d / (1 - Math.abs(2 * l - 1));
        out[0] = 0;
    }

    /** Palette.Swatch: one colour of the image (mRgb = its RGB) and how many pixels have it. */
    public static final class Swatch {
        public final int mRgb;
        public final int population;

        Swatch(int rgb, int population) {
            this.mRgb = rgb;
            this.population = population;
        }
    }
}
