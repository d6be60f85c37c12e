// Stand-in for media3's TrackGroupArray (library internal, not served here).
package source;

import format.TrackGroup;

public class TrackGroups {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroups(TrackGroup... groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}
