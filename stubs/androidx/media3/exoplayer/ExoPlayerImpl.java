// Stand-in for media3's ExoPlayerImpl (library internal; not served here): only its
// ComponentListener, the audio-focus manager's player control, whose player is the stand-in
// exoplayer.ExoPlayer.
package androidx.media3.exoplayer;

public class ExoPlayerImpl {
    public static class ComponentListener {
        public exoplayer.ExoPlayer player;
    }
}
