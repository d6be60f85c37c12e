/*
 * Serves three separate uses through one set of fields. It is a media clock that advances a stored
 * position by elapsed real time scaled by playback speed, a throttled download progress reporter,
 * and a cached long preference. The constructor with a key sets up the preference use, while the
 * no-argument one leaves owner and key null, so they must be set before any method that casts them
 * runs. started marks the first use in each role. lastTime holds the clock start, the last
 * reported byte count or the cached value. baseOffset holds the clock position, the last report
 * time or the preference default.
 */
package app.activity.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import download.ServiceHolder;
import cydaza.pro.activity.DownloadService;
import tasks.DownloadProgressHandler;

/**
 * The fields change meaning with the entry point. For the timer methods, owner holds playback
 * parameters and key a clock. For download progress, owner is a DispatchHandler and key a
 * DownloadProgressHandler. For the stored value, owner supplies preferences and key is the preference name.
 */
public final class DownloadProgressTracker implements androidx.media3.exoplayer.MediaClock {

    public Object owner;
    public Object key;
    public long baseOffset;
    public long lastTime;
    public boolean started;

    public DownloadProgressTracker(com.google.android.gms.measurement.internal.MeasurementPreferences owner, String key, long baseOffset) {
        this.owner = owner;
        // checkNotEmpty throws on a null or empty key before it is stored.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
        this.key = key;
        this.baseOffset = baseOffset;
    }

    public DownloadProgressTracker() {
        super();
    }

    @Override
    public boolean hasSkippedSilenceSinceLastCall() {
        return false;
    }

    @Override
    public long getPositionUs() {
        // The position is baseOffset plus the time since lastTime. That time is scaled by
        // params.scaledUsPerMs, unless params.speed is exactly 1.0F, in which case it goes through Util.msToUs.
        long offset = this.baseOffset;
        // Example: baseOffset 1000000 and 250 ms since startTimer() at speed 1.0F gives 1000000 +
        // 250000 µs. Until startTimer() runs, the position stays at baseOffset.
        if (started) {
            ((androidx.media3.common.util.Clock) key).getClass();
            long elapsed = SystemClock.elapsedRealtime() - lastTime;
            androidx.media3.common.PlaybackParameters params = (androidx.media3.common.PlaybackParameters) owner;
            offset += params.speed == 1.0F ? androidx.media3.common.util.Util.msToUs(elapsed) : elapsed * params.scaledUsPerMs;
        }
        return offset;
    }

    // Lazily creates the handler bound to the main looper.
    public void ensureHandler() {
        if (key != null) {
            return;
        }
        // Checked again under the class lock so two threads that both saw key null create only one
        // handler.
        synchronized (DownloadProgressTracker.class) {
            if (key == null) {
                // Bound to the main looper, so its messages are handled on the main thread
                // whichever thread calls this.
                key = new DownloadProgressHandler(this, Looper.getMainLooper(), 5);
            }
        }
    }

    public void onProgress(long bytes, long totalBytes, float percent) {
        // The first call announces the start. On the main thread it sends what 0 to the service
        // handler. Elsewhere it sends what 1 with totalBytes through the DownloadProgressHandler.
        if (!started) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                DispatchHandler dispatchHandler = (DispatchHandler) owner;
                Message message = ((DownloadService) ((ServiceHolder) dispatchHandler.target).service).handler.obtainMessage();
                message.what = 0;
                ((DownloadService) ((ServiceHolder) dispatchHandler.target).service).handler.sendMessage(message);
            } else {
                ensureHandler();
                Message message = ((DownloadProgressHandler) key).obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putLong("totalBytes", totalBytes);
                message.setData(bundle);
                ((DownloadProgressHandler) key).sendMessage(message);
            }
            started = true;
        }
        // When all three values are -1, they are forwarded as a -1 report and the call ends,
        // skipping both the throttle and the completion message.
        if (bytes == -1L && totalBytes == -1L && percent == -1.0F) {
            sendProgressMessage(-1L, -1L, -1.0F, -1.0F);
            return;
        }
        // Here baseOffset is the time of the last report. With the no-argument constructor it
        // starts at 0, so the first real call always reports.
        long elapsed = System.currentTimeMillis() - baseOffset;
        // Reports at most once per 100 ms, except that the final update (bytes equal to
        // totalBytes, or percent at least 1) always goes out.
        if (elapsed >= 100 || bytes == totalBytes || percent >= 1.0F) {
            // A zero interval is raised to 1 so the long division cannot divide by zero. Example:
            // 5000 bytes now, 3000 at the last report and 200 ms apart gives a speed of 10 bytes
            // per ms; the long division truncates before the result becomes a float.
            long interval = elapsed == 0L ? elapsed + 1L : elapsed;
            sendProgressMessage(bytes, totalBytes, percent, (bytes - lastTime) / interval);
            baseOffset = System.currentTimeMillis();
            lastTime = bytes;
        }
        // The what 3 completion message is sent only off the main thread. On the main thread,
        // completion reaches the service only as the percent report.
        if ((bytes == totalBytes || percent >= 1.0F) && Looper.myLooper() != Looper.getMainLooper()) {
            ensureHandler();
            Message message = ((DownloadProgressHandler) key).obtainMessage();
            message.what = 3;
            ((DownloadProgressHandler) key).sendMessage(message);
        }
    }

    @Override
    public void setPlaybackParameters(androidx.media3.common.PlaybackParameters params) {
        // Freezes the position reached under the old parameters before swapping them, so the new
        // speed applies only from now on. Doing this after the assignment would rescale the time
        // already elapsed at the new speed.
        if (started) {
            setOffset(getPositionUs());
        }
        owner = params;
    }

    public void sendProgressMessage(long numBytes, long totalBytes, float percent, float speed) {
        // On the main thread only the percent reaches the service; numBytes, totalBytes and speed
        // are dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sendPercentMessage(percent);
            return;
        }
        ensureHandler();
        Message message = ((DownloadProgressHandler) key).obtainMessage();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putLong("numBytes", numBytes);
        bundle.putLong("totalBytes", totalBytes);
        bundle.putFloat("percent", percent);
        bundle.putFloat("speed", speed);
        message.setData(bundle);
        ((DownloadProgressHandler) key).sendMessage(message);
    }

    public void sendPercentMessage(float percent) {
        Boolean notStopped = Boolean.FALSE;
        DispatchHandler dispatchHandler = (DispatchHandler) owner;
        // Sends only when the service's stopped flag is exactly Boolean.FALSE; TRUE or null
        // suppresses the update. Example: percent 0.456 becomes the string "45", since the cast
        // truncates.
        if (notStopped.equals(((DownloadService) ((ServiceHolder) dispatchHandler.target).service).stopped)) {
            ServiceHolder holder = (ServiceHolder) dispatchHandler.target;
            Message message = ((DownloadService) holder.service).handler.obtainMessage();
            message.what = 1;
            message.obj = "" + (int) (percent * 100.0F);
            ((DownloadService) holder.service).handler.sendMessage(message);
        }
    }

    public void setOffset(long offset) {
        this.baseOffset = offset;
        // Resets the elapsed-time base only while running, so a clock that has not started reports
        // the new offset unchanged.
        if (started) {
            ((androidx.media3.common.util.Clock) key).getClass();
            lastTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public androidx.media3.common.PlaybackParameters getPlaybackParameters() {
        return (androidx.media3.common.PlaybackParameters) owner;
    }

    public void startTimer() {
        // Later calls do not reset the start time.
        if (!started) {
            ((androidx.media3.common.util.Clock) key).getClass();
            lastTime = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    public long restoreValue() {
        // Reads the preference once, falling back to baseOffset when it is absent, then answers
        // later calls from lastTime.
        if (!started) {
            started = true;
            lastTime = ((com.google.android.gms.measurement.internal.MeasurementPreferences) owner).getSharedPreferences().getLong((String) key, baseOffset);
        }
        return lastTime;
    }

    public void persistValue(long value) {
        // apply() writes without blocking. lastTime is updated too, so a started tracker returns
        // the new value from restoreValue() without reading the preference again.
        SharedPreferences.Editor editor = ((com.google.android.gms.measurement.internal.MeasurementPreferences) owner).getSharedPreferences().edit();
        editor.putLong((String) key, value);
        editor.apply();
        this.lastTime = value;
    }
}
