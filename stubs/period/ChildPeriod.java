// Stand-in for a child of media3's MergingMediaPeriod (library internal, not served here).
package period;

import source.TrackGroups;

public class ChildPeriod {
    public TrackGroups trackGroups = new TrackGroups();

    public void assertPrepared() {
    }
}
