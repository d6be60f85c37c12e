// Stand-in for media3's RendererCapabilities.Listener (library internal, not served here).
package renderer;

public interface CapabilitiesListener {
}
