// Stand-in for media3's DefaultTrackSelector as a capabilities listener (library internal, not served
// here): invalidate() asks for a new track selection; nothing selects tracks in the stand-in player.
package selection;

import renderer.CapabilitiesListener;

public class SelectionController implements CapabilitiesListener {
    public void invalidate() {
    }
}
