// Stand-in for media3's TrackSelectionParameters (not served here; the code never names it): a() =
// buildUpon.
package n0;

import java.util.ArrayList;
import java.util.List;

public class TrackSelectionParameters {
    public final List<i0> overrides;
    public final List<Integer> disabledTrackTypes;

    public TrackSelectionParameters(List<i0> overrides, List<Integer> disabledTrackTypes) {
        this.overrides = overrides;
        this.disabledTrackTypes = disabledTrackTypes;
    }

    public l0_2 a() {
        return new l0_2(new ArrayList<>(overrides), new ArrayList<>(disabledTrackTypes));
    }
}
