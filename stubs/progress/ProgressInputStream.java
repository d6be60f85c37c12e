// Stand-in for a download-progress InputStream (a progress library's ProgressInputStream; not
// served here): passes the bytes through and reports bytes read, total and fraction to the tracker.
package progress;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.activity.listeners.DownloadProgressTracker;

public class ProgressInputStream extends FilterInputStream {
    private final DownloadProgressTracker tracker;
    private final long contentLength;
    private long read;

    public ProgressInputStream(InputStream in, DownloadProgressTracker tracker, long contentLength) {
        super(in);
        this.tracker = tracker;
        this.contentLength = contentLength;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        report(b < 0 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        report(n);
        return n;
    }

    private void report(int n) {
        if (n > 0) {
            read += n;
        }
        long total = contentLength > 0 ? contentLength : Math.max(read, 1);
        if (n > 0 || read >= total) {
            tracker.onProgress(read, total, (float) read / total);
        }
    }
}
