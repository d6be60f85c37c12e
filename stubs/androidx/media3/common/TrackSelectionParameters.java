// Stand-in for media3's TrackSelectionParameters and its Builder (not served here).
package androidx.media3.common;

import java.util.ArrayList;
import java.util.List;

public class TrackSelectionParameters {
    public final List<TrackSelectionOverride> overrides;
    public final List<Integer> disabledTrackTypes;

    public TrackSelectionParameters(List<TrackSelectionOverride> overrides, List<Integer> disabledTrackTypes) {
        this.overrides = overrides;
        this.disabledTrackTypes = disabledTrackTypes;
    }

    public Builder buildUpon() {
        return new Builder(new ArrayList<>(overrides), new ArrayList<>(disabledTrackTypes));
    }

    public static class Builder {
        private final List<TrackSelectionOverride> overrides;
        private final List<Integer> disabledTrackTypes;

        public Builder(List<TrackSelectionOverride> overrides, List<Integer> disabledTrackTypes) {
            this.overrides = overrides;
            this.disabledTrackTypes = disabledTrackTypes;
        }

        public Builder addOverride(TrackSelectionOverride override) {
            // Matches groups by identity; media3 compares TrackGroups by equality.
            overrides.removeIf(o -> o.mediaTrackGroup == override.mediaTrackGroup);
            overrides.add(override);
            return this;
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            disabledTrackTypes.remove(Integer.valueOf(trackType));
            if (disabled) disabledTrackTypes.add(trackType);
            return this;
        }

        public TrackSelectionParameters build() {
            // Shares the builder's lists, so later builder calls change it; media3 builds
            // immutable copies.
            return new TrackSelectionParameters(overrides, disabledTrackTypes);
        }
    }
}
