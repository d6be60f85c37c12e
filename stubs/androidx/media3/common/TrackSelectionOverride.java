// Stand-in for media3's TrackSelectionOverride (not served here).
package androidx.media3.common;

import java.util.List;

public class TrackSelectionOverride {
    public final TrackGroup mediaTrackGroup;
    public final List<?> trackIndices;

    public TrackSelectionOverride(TrackGroup mediaTrackGroup, List<?> trackIndices) {
        // Indices are neither checked nor copied here, unlike media3.
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }
}
