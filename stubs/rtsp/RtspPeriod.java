// Stand-in for media3 RTSP's RtspMediaPeriod (library internal, not served here): the state that its
// internal listener reads and writes. The stand-in player does not play RTSP, so nothing drives it.
package rtsp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import error.PlaybackError;

public class RtspPeriod {
    public final List loaderWrappers = new ArrayList();
    public final Client client = new Client();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler loadHandler;
    public boolean restartRequired;
    public boolean fallbackActive;
    public boolean prepared;
    public int bindRetryCount;
    public IOException preparationError;
    public PlaybackError playbackError;

    private final List selected = new ArrayList();
    private final Controller controller = new Controller();
    private boolean seekActive;
    private long requestedPositionUs;
    private long pendingPositionUs;
    private long pendingSeekUs = -9223372036854775807L;

    public long getLoadedPosition() {
        return 0L;
    }

    /**
     * Only stores the position; media3's seekTo also moves the loaders and the RTSP session.
     */
    public void seekTo(long positionUs) {
        pendingPositionUs = positionUs;
    }

    public static List selectedLoadInfos(RtspPeriod period) {
        return period.selected;
    }

    public static Controller controllerOf(RtspPeriod period) {
        return period.controller;
    }

    public static boolean isSeekActive(RtspPeriod period) {
        return period.seekActive;
    }

    public static void markSeekHandled(RtspPeriod period) {
        period.seekActive = false;
    }

    public static void resumePlayback(RtspPeriod period) {
    }

    public static void resetPendingSeek(RtspPeriod period) {
        period.pendingSeekUs = -9223372036854775807L;
    }

    public static long requestedPositionOf(RtspPeriod period) {
        return period.requestedPositionUs;
    }

    public static long pendingPositionOf(RtspPeriod period) {
        return period.pendingPositionUs;
    }

    public static long pendingSeekOf(RtspPeriod period) {
        return period.pendingSeekUs;
    }

    public static void startFallback(RtspPeriod period) {
        period.fallbackActive = true;
    }

    /** The RTSP client (RtspClient): its session state. */
    public static class Client {
        public int state;
    }

    /** The period's track selection / timing listener side. */
    public static class Controller {
        public void invalidate() {
        }

        public void onTimingReady(SessionTiming timing) {
        }
    }
}
