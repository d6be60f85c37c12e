// Stand-in for zxing-android-embedded's Size (not served here; obfuscated name kept): x = width, y = height.
package X5;

public class s_2 {
    public final int x;
    public final int y;

    public s_2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
