package tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.activity.listeners.DispatchHandler;
import app.activity.listeners.DownloadProgressTracker;
import cydaza.pro.activity.DownloadService;
import download.ServiceHolder;

/**
 * Brings a download's progress from the network thread to the main thread (kind 5): what 1 the
 * download started, 2 a progress step, 3 the file is complete. On the main thread the tracker
 * passes it on to the download service.
 */
public final class DownloadProgressHandler extends Handler {
    public final DownloadProgressTracker tracker;
    public final int kind;

    public DownloadProgressHandler(Object tracker, Looper looper, int kind) {
        super(looper);
        this.tracker = (DownloadProgressTracker) tracker;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                DispatchHandler owner = (DispatchHandler) tracker.owner;
                Handler service = ((DownloadService) ((ServiceHolder) owner.target).service).handler;
                service.sendMessage(service.obtainMessage(0));
                return;
            }
            case 2:
                tracker.sendPercentMessage(message.getData().getFloat("percent"));
                return;
            case 3:
                tracker.sendPercentMessage(1.0F);
                return;
            default:
                super.handleMessage(message);
        }
    }
}
