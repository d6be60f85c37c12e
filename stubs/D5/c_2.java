// Stand-in for zxing-android-embedded's RawImageData (not served here; obfuscated name kept):
// c = luminance bytes, a = width, b = height.
package D5;

public class c_2 {
    public final byte[] c;
    public final int a;
    public final int b;

    public c_2(byte[] c, int a, int b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }
}
