// Stand-in for media3's PlaybackParameters (not served here), under the only name the code gives it: a =
// speed, b = pitch, c = microseconds of media per millisecond of playout (speed * 1000).
package n0;

public class Q_2 {
    public final float a;
    public final float b;
    public final int c;

    public Q_2(float speed, float pitch) {
        this.a = speed;
        this.b = pitch;
        this.c = Math.round(speed * 1000f);
    }
}
