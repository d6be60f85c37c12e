// Stand-in for media3's Player as the track-selection dialog sees it (library internal, obfuscated name;
// not served here): f0 = isCommandAvailable, I0 = getTrackSelectionParameters, D0 =
// setTrackSelectionParameters.
package n0;

public interface X_2 {
    boolean f0(int command);

    TrackSelectionParameters I0();

    void D0(TrackSelectionParameters parameters);
}
