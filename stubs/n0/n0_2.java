// Stand-in for media3's Tracks.Group (library internal, obfuscated name; not served here): b = its media
// track group.
package n0;

public class n0_2 {
    public final h0_2 b;

    public n0_2(h0_2 mediaTrackGroup) {
        this.b = mediaTrackGroup;
    }
}
