// Stand-in for media3's DataSource (not served here): reads the bytes behind a URI.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;

/**
 * Opens a plain Uri here; media3's open takes a DataSpec.
 */
public interface DataSource {
    /** Opens the URI; returns the length when known, else -1. */
    long open(Uri uri) throws IOException;

    /** Reads up to length bytes; -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    /** The content type the source reported, or null. */
    default String getContentType() {
        return null;
    }

    interface Factory {
        DataSource createDataSource();
    }
}
