// Stand-in for zxing-android-embedded's PreviewCallback (not served here; obfuscated name kept in package R):
// a = a preview frame arrived, b = the preview failed.
package R;

public interface j {
    void a(X5.t_2 sourceData);

    void b(Exception error);
}
