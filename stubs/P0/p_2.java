// Stand-in for media3's ParsingLoadable.Parser (library internal, obfuscated name; not served here).
package P0;

import android.net.Uri;

import java.io.IOException;

public interface p_2 {
    Object g(Uri uri, androidx.media3.datasource.DataSourceInputStream inputStream) throws IOException;
}
