// Stand-in for zxing-android-embedded's PreviewScalingStrategy (not served here; obfuscated name kept):
// b(previewSize, viewfinderSize) = the surface rectangle, here the preview scaled to cover the viewfinder
// and centred in it.
package Y5;

import android.graphics.Rect;

import X5.s_2;

public class l_2 {
    public Rect b(s_2 previewSize, s_2 viewfinderSize) {
        float scale = Math.max(viewfinderSize.x / (float) previewSize.x, viewfinderSize.y / (float) previewSize.y);
        int width = Math.round(previewSize.x * scale);
        int height = Math.round(previewSize.y * scale);
        int left = (viewfinderSize.x - width) / 2;
        int top = (viewfinderSize.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
