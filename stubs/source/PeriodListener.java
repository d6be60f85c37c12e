// Stand-in for media3's SampleQueue.UpstreamFormatChangedListener (library internal, not served here).
package source;

public interface PeriodListener {
    void scheduleUpdate();
}
