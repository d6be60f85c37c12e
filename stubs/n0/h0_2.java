// Stand-in for media3's TrackGroup (library internal, obfuscated name; not served here): c = track type.
package n0;

public class h0_2 {
    public final int c;

    public h0_2(int trackType) {
        this.c = trackType;
    }
}
