// Stand-in for media3's RendererCapabilities.create (library internal, not served here): packs the
// support flags into one int.
package caps;

public final class Capabilities {
    public static int create(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAcceleration) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAcceleration;
    }
}
