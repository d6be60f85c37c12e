// Stand-in for media3's PlaybackParameters (not served here): scaledUsPerMs = microseconds of media
// per millisecond of playout (speed * 1000).
package androidx.media3.common;

public class PlaybackParameters {
    public final float speed;
    public final float pitch;
    public final int scaledUsPerMs;

    public PlaybackParameters(float speed, float pitch) {
        // Speed and pitch are not checked to be positive, unlike media3.
        this.speed = speed;
        this.pitch = pitch;
        this.scaledUsPerMs = Math.round(speed * 1000f);
    }
}
