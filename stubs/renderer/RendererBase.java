// Stand-in for media3's BaseRenderer (library internal, not served here): the lock and the
// capabilities listener that the audio sink listener reads.
package renderer;

public abstract class RendererBase {
    public final Object lock = new Object();
    public CapabilitiesListener capabilitiesListener;
}
