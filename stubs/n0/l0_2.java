// Stand-in for media3's TrackSelectionParameters.Builder (library internal, obfuscated name; not served
// here): g = addOverride, h = setTrackTypeDisabled, b = build.
package n0;

import java.util.List;

public class l0_2 {
    private final List<i0> overrides;
    private final List<Integer> disabledTrackTypes;

    public l0_2(List<i0> overrides, List<Integer> disabledTrackTypes) {
        this.overrides = overrides;
        this.disabledTrackTypes = disabledTrackTypes;
    }

    public l0_2 g(i0 override) {
        overrides.removeIf(o -> o.a == override.a);
        overrides.add(override);
        return this;
    }

    public l0_2 h(int trackType, boolean disabled) {
        disabledTrackTypes.remove(Integer.valueOf(trackType));
        if (disabled) disabledTrackTypes.add(trackType);
        return this;
    }

    public TrackSelectionParameters b() {
        return new TrackSelectionParameters(overrides, disabledTrackTypes);
    }
}
