// Stand-in for media3's Tracks and Tracks.Group (not served here). The player listener's
// onTracksChanged receives it.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

public class Tracks {
    public final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = groups;
    }

    public Tracks() {
        this(Collections.emptyList());
    }

    public List<Group> getGroups() {
        return groups;
    }

    public static class Group {
        public final TrackGroup mediaTrackGroup;

        public Group(TrackGroup mediaTrackGroup) {
            this.mediaTrackGroup = mediaTrackGroup;
        }
    }
}
