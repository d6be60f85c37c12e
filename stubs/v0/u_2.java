// Stand-in for media3's ExoPlayerImpl.ComponentListener as the audio-focus player control (library
// internal, obfuscated name; not served here): x = the player.
package v0;

public class u_2 {
    public exoplayer.ExoPlayer x;
}
