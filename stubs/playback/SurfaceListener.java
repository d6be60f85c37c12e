// Stand-in for media3's ExoPlayerImpl.ComponentListener as a video-surface listener (library internal,
// not served here): the player whose video output is cleared.
package playback;

public class SurfaceListener {
    public Player player;

    /** The player side: where video is drawn. */
    public interface Player {
        void setVideoOutput(Object output);
    }
}
