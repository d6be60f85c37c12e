// Stand-in for media3's ParsingLoadable (library internal; not served here): only its Parser.
package androidx.media3.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;

public final class ParsingLoadable {
    /** ParsingLoadable.Parser. */
    public interface Parser {
        /**
         * Takes a DataSourceInputStream here; media3's Parser takes any InputStream.
         */
        Object parse(Uri uri, androidx.media3.datasource.DataSourceInputStream inputStream) throws IOException;
    }
}
