// Stand-in for zxing-android-embedded's AutoFocusManager (not served here; obfuscated name kept; plain,
// no camera): b() = focus.
package Y5;

public class b_2 {
    public void b() {
        // plain: no camera to focus
    }
}
