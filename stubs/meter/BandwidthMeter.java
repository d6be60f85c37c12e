// Stand-in for media3's DefaultBandwidthMeter (not served here), under the name the code gives it;
// it is the transfer listener of the data sources: it counts the bytes they read.
package meter;

public final class BandwidthMeter {
    private long bytesTransferred;
    private long transferStartMs = -1, transferMs;

    public synchronized void onTransferStart() {
        transferStartMs = android.os.SystemClock.elapsedRealtime();
    }

    public synchronized void onBytesTransferred(int bytes) {
        bytesTransferred += bytes;
    }

    public synchronized void onTransferEnd() {
        if (transferStartMs >= 0) transferMs += android.os.SystemClock.elapsedRealtime() - transferStartMs;
        transferStartMs = -1;
    }

    /** Bits per second over the finished transfers, or 0 when none finished yet. */
    public synchronized long getBitrateEstimate() {
        // A plain running average from zero, while DefaultBandwidthMeter starts from a
        // network-based estimate and weights recent samples.
        return transferMs <= 0 ? 0 : bytesTransferred * 8000L / transferMs;
    }
}
