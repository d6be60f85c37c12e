// Stand-in for emoji2's MetadataRepo (library, not served here).
package storage;

import android.graphics.Typeface;

public class EmojiMetadata {
    /**
     * Both arguments are dropped here; MetadataRepo keeps the typeface and builds its emoji lookup
     * from the list.
     */
    public EmojiMetadata(Typeface typeface, Object metadataList) {
    }
}
