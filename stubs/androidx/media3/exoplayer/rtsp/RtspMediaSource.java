// Stand-in for media3's RtspMediaSource (not served here): prepare() connects to the RTSP server's port and
// sends OPTIONS; an answer starting "RTSP/" counts as readable.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import mediaitem.MediaItem;
import source.MediaSource;

public final class RtspMediaSource extends MediaSource {
    private RtspMediaSource(MediaItem mediaItem) {
        super(mediaItem, RtspMediaSource::optionsProbe);
    }

    @Override
    public boolean isLive() {
        // Always live here; media3 takes liveness from the server's session timing.
        return true;
    }

    /**
     * Only checks that the server answers OPTIONS and hands back those five header bytes; media3
     * runs a full RTSP session (DESCRIBE, SETUP, PLAY) and reads the media over RTP.
     */
    private static DataSource optionsProbe() {
        return new DataSource() {
            private InputStream in;

            @Override
            public long open(Uri uri) throws IOException {
                int port = uri.getPort() > 0 ? uri.getPort() : 554;
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(uri.getHost(), port), 8000);
                    socket.setSoTimeout(8000);
                    OutputStream out = socket.getOutputStream();
                    out.write(("OPTIONS " + uri + " RTSP/1.0\r\nCSeq: 1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    byte[] head = new byte[5];
                    int n = socket.getInputStream().read(head);
                    if (n < 5 || !new String(head, StandardCharsets.US_ASCII).equals("RTSP/")) {
                        throw new IOException("No RTSP answer from " + uri);
                    }
                    in = new ByteArrayInputStream(head);
                }
                return -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return in.read(buffer, offset, length);
            }

            @Override
            public void close() {
                in = null;
            }
        };
    }

    public static final class Factory {
        public Factory() {
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem);
        }
    }
}
