// Stand-in for media3's SequenceableLoader.Callback as used by MergingMediaPeriod's children (library
// internal, not served here).
package source;

public interface PeriodCallback {
    void onTracksChanged(LoadingPeriod period);
}
