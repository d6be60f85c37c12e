// Stand-in for media3's MergingMediaPeriod (library internal, not served here): the state its child
// callback reads.
package period;

import source.TrackGroups;

public class MergedPeriod {
    public int pendingChildren;
    public ChildPeriod[] children = new ChildPeriod[0];
    public TrackGroups trackGroups;
    public Callback callback;

    /** MediaPeriod.Callback of the merged period's owner. */
    public interface Callback {
        void onPrepared(MergedPeriod period);

        void onContinueLoading(MergedPeriod period);
    }
}
