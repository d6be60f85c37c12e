// Stand-in for androidx.core's TypefaceCompat (library internal, not served here): no downloadable
// font is built here.
package graphics;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontInfo;

public final class TypefaceHelper {
    public static final Impl impl = new Impl();

    /** TypefaceCompatBaseImpl. */
    public static class Impl {
        public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
            // TypefaceCompatBaseImpl would load the best-matching font file instead.
            return null;
        }
    }
}
