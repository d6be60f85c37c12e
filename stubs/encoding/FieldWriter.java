// Stand-in for Firebase encoders' ObjectEncoderContext (library, not served here).
package encoding;

import java.io.IOException;

public interface FieldWriter {
    FieldWriter writeField(FieldDescriptor field, Object value) throws IOException;

    FieldWriter writeIntField(FieldDescriptor field, int value) throws IOException;

    FieldWriter writeLongField(FieldDescriptor field, long value) throws IOException;
}
