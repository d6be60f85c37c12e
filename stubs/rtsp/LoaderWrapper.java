// Stand-in for media3 RTSP's RtspLoaderWrapper (library internal, not served here). Nothing is
// loaded over RTSP here.
package rtsp;

import android.os.Handler;

public class LoaderWrapper {
    public final LoadInfo info = new LoadInfo();
    public boolean canceled;

    public LoaderWrapper(RtspPeriod period, TrackInfo track, int index, Handler handler) {
    }

    public void startLoading() {
    }

    public void cancel() {
        canceled = true;
    }
}
