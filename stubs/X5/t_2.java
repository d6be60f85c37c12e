// Stand-in for zxing-android-embedded's SourceData (not served here; obfuscated name kept): a = raw image,
// c = rotation in degrees, d = crop rectangle, e = mirrored (front camera).
package X5;

import android.graphics.Rect;

public class t_2 {
    public D5.c_2 a;
    public int c;
    public Rect d;
    public boolean e;

    public t_2(D5.c_2 image, int rotation, boolean mirrored) {
        this.a = image;
        this.c = rotation;
        this.e = mirrored;
    }
}
