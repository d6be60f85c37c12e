// Stand-in for media3's Renderer.WakeupListener (library internal, not served here), with the
// player-internal owner whose sleep flag the offload callback sets.
package renderer;

public class WakeupListener {
    public final Owner owner = new Owner();

    public void wakeUp() {
    }

    /** The playback loop that owns the listener. */
    public static class Owner {
        public boolean sleepRequested;
    }
}
