// Stand-in for media3's TrackGroup (not served here).
package androidx.media3.common;

public class TrackGroup {
    public final int type;

    public TrackGroup(int type) {
        this.type = type;
    }
}
