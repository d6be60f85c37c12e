// Stand-in for Firebase encoders' ValueEncoderContext (library, not served here).
package encoding;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeString(String value) throws IOException;

    ValueWriter writeBoolean(boolean value) throws IOException;
}
