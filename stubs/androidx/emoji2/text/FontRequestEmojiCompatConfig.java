// Stand-in for emoji2's FontRequestEmojiCompatConfig (library; not served here): only its
// FontRequestMetadataLoader.
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontsContractCompat.FontInfo;
import provider.FontProviderHelper;

public final class FontRequestEmojiCompatConfig {
    /**
     * FontRequestEmojiCompatConfig.FontRequestMetadataLoader (library internal): lock mLock, callback mCallback,
     * font helper z, context x; retrieveFontInfo() fetches the font, cleanUp() cleans up.
     */
    public static class FontRequestMetadataLoader {
        public final Object mLock = new Object();
        public MetadataRepoLoaderCallback mCallback;
        public FontProviderHelper z = new FontProviderHelper();
        public Context x;

        /** No font provider is reachable here: the fetch answers "not found". */
        public FontInfo retrieveFontInfo() {
            FontInfo info = new FontInfo();
            info.resultCode = 1;
            return info;
        }

        public void cleanUp() {
        }
    }
}
