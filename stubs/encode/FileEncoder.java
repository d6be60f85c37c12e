// Stand-in for Glide's Encoder (library internal, not served here).
package encode;

import java.io.File;

public interface FileEncoder {
    boolean writeStreamToFile(Object data, File file, EncodeOptions options);
}
