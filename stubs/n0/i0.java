// Stand-in for media3's TrackSelectionOverride (library internal, obfuscated name; not served here): a =
// the track group, b = the chosen track indices.
package n0;

import java.util.List;

public class i0 {
    public final h0_2 a;
    public final List<?> b;

    public i0(h0_2 trackGroup, List<?> trackIndices) {
        this.a = trackGroup;
        this.b = trackIndices;
    }
}
