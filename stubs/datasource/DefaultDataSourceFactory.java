// Stand-in for media3's DefaultDataSourceFactory / DefaultDataSource (not served here): http(s) URIs
// are read with a plain GET (java.net, redirects followed), file and content URIs and plain paths
// through the content resolver or the file system.
package datasource;

import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import meter.BandwidthMeter;
import network.DataSourceFactoryConfig;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final BandwidthMeter listener;
    public final DataSourceFactoryConfig httpConfig;

    public DefaultDataSourceFactory(Context context, BandwidthMeter listener, DataSourceFactoryConfig httpConfig) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.httpConfig = httpConfig;
    }

    @Override
    public DataSource createDataSource() {
        return new Source();
    }

    final class Source implements DataSource {
        private InputStream in;
        private HttpURLConnection connection;
        private String contentType;

        @Override
        public long open(Uri uri) throws IOException {
            String scheme = uri.getScheme();
            if (scheme == null || scheme.equals("file")) {
                File file = new File(uri.getPath());
                in = new FileInputStream(file);
                started();
                return file.length();
            }
            if (scheme.equals("content") || scheme.equals("android.resource")) {
                in = context.getContentResolver().openInputStream(uri);
                if (in == null) throw new IOException("Cannot open " + uri);
                started();
                return -1;
            }
            if (!scheme.equals("http") && !scheme.equals("https")) {
                throw new IOException("Unsupported scheme: " + scheme);
            }
            URL url = new URL(uri.toString());
            for (int redirects = 0; ; redirects++) {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(httpConfig != null ? httpConfig.connectTimeoutMs : 8000);
                connection.setReadTimeout(httpConfig != null ? httpConfig.readTimeoutMs : 8000);
                connection.setInstanceFollowRedirects(false);
                if (httpConfig != null && httpConfig.userAgent != null) {
                    connection.setRequestProperty("User-Agent", httpConfig.userAgent);
                }
                int code = connection.getResponseCode();
                // Every 3xx is followed, 304 included, and after 20 hops a 3xx falls through to
                // HttpStatusException; media3's http source follows only 300 to 303, 307 and 308,
                // and reports too many redirects as a separate error.
                if (code >= 300 && code < 400 && redirects < 20) {
                    String location = connection.getHeaderField("Location");
                    connection.disconnect();
                    if (location == null) throw new IOException("Redirect without location");
                    URL next = new URL(url, location);
                    boolean crossProtocol = !next.getProtocol().equals(url.getProtocol());
                    if (crossProtocol && (httpConfig == null || !httpConfig.allowCrossProtocolRedirects)) {
                        throw new IOException("Cross-protocol redirect to " + next);
                    }
                    url = next;
                    continue;
                }
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    throw new HttpStatusException(code, url.toString());
                }
                contentType = connection.getContentType();
                in = connection.getInputStream();
                started();
                return connection.getContentLengthLong();
            }
        }

        private void started() {
            // Only one meter hears the transfer, and the factory's listener wins over the config's
            // transferListener; in media3 both the wrapping source's listener and the http
            // factory's listener would hear it.
            BandwidthMeter meter = listener != null ? listener : httpConfig != null ? httpConfig.transferListener : null;
            if (meter != null) meter.onTransferStart();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int n = in.read(buffer, offset, length);
            BandwidthMeter meter = listener != null ? listener : httpConfig != null ? httpConfig.transferListener : null;
            if (n > 0 && meter != null) meter.onBytesTransferred(n);
            return n;
        }

        @Override
        public void close() throws IOException {
            try {
                if (in != null) in.close();
            } finally {
                in = null;
                if (connection != null) connection.disconnect();
                connection = null;
                // onTransferEnd goes out on every close, even after a failed open that sent no
                // onTransferStart; media3's sources report the end only of a transfer that was
                // opened.
                BandwidthMeter meter = listener != null ? listener : httpConfig != null ? httpConfig.transferListener : null;
                if (meter != null) meter.onTransferEnd();
            }
        }

        @Override
        public String getContentType() {
            return contentType;
        }
    }

    /** A non-2xx answer (InvalidResponseCodeException). */
    public static final class HttpStatusException extends IOException {
        public final int responseCode;

        public HttpStatusException(int responseCode, String url) {
            super("Response code: " + responseCode + " for " + url);
            this.responseCode = responseCode;
        }
    }
}
