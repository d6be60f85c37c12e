// Stand-in for a media3 RtspMediaPeriod lambda posted on the main handler (library internal, not
// served here).
package rtsp;

public final class PeriodRunnable implements Runnable {
    public PeriodRunnable(RtspPeriod period, int which) {
    }

    @Override
    public void run() {
    }
}
