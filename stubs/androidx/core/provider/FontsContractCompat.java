// Stand-in for androidx.core's FontsContractCompat (library, not served here). Its real name is kept:
// a top-level package "fonts" on the class path hides the "fonts/" folder that Robolectric's native
// graphics loads the system fonts from.
package androidx.core.provider;

import android.net.Uri;

public final class FontsContractCompat {
    private FontsContractCompat() {
    }

    /**
     * Just uri and resultCode as public mutable fields; androidx's FontInfo takes them in its
     * constructor, exposes getters, and adds ttc index, weight and italic.
     */
    public static class FontInfo {
        public int resultCode;
        public Uri uri;
    }
}
