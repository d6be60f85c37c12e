// Stand-in for media3's TrackGroup as used by MergingMediaPeriod (library internal, not served here).
package format;

public class TrackGroup {
}
