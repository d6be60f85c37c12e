// Stand-in for Firebase encoders' Encoder (library, not served here): the context is the writer.
package encoding;

import java.io.IOException;

public interface Serializer {
    void serialize(Object value, Object context) throws IOException;
}
