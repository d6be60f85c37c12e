// Stand-in for media3 DASH's DashSegmentIndex (library internal, not served here).
package segments;

import manifest.UriRange;

/**
 * Unlike media3's DashSegmentIndex, no INDEX_UNBOUNDED constant is declared here.
 */
public interface SegmentIndex {
    long getFirstSegmentNum();

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getTimeUs(long segmentNum);

    long getDurationUs(long segmentNum, long periodDurationUs);

    UriRange getSegmentUrl(long segmentNum);

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();
}
