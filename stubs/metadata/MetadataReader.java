// Stand-in for emoji2's MetadataListReader (library internal, not served here): nothing is read.
package metadata;

import java.nio.ByteBuffer;

public final class MetadataReader {
    public static Object read(ByteBuffer buffer) {
        return null;
    }
}
