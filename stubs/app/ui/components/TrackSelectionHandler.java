// Stand-in for media3-ui's PlayerControlView track-selection adapter (library internal, not served
// here): its control view and the selected-track callback.
package app.ui.components;

public class TrackSelectionHandler {
    public PlayerControlView dialog;

    /**
     * Empty, while the library's applies the chosen track.
     */
    public void onTrackSelected(String label) {
    }
}
