// Stand-in for emoji2's FontRequestEmojiCompatConfig (library; not served here): only its
// FontRequestMetadataLoader.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat.FontInfo;
import provider.FontProviderHelper;

public final class FontRequestEmojiCompatConfig {
    /**
     * FontRequestEmojiCompatConfig.FontRequestMetadataLoader (library internal): lock A, callback E,
     * font helper z, context x; d() fetches the font, b() cleans up.
     */
    public static class FontRequestMetadataLoader {
        public final Object A = new Object();
        public MetadataRepoLoaderCallback E;
        public FontProviderHelper z = new FontProviderHelper();
        public Context x;

        /** No font provider is reachable here: the fetch answers "not found". */
        public FontInfo d() {
            FontInfo info = new FontInfo();
            info.resultCode = 1;
            return info;
        }

        public void b() {
        }
    }
}
