// Stand-in for androidx.core's ResourcesCompat (library; not served here): only its FontCallback.
package androidx.core.content.res;

public final class ResourcesCompat {
    /** ResourcesCompat.FontCallback. */
    public static class FontCallback {
        public void onFontRetrievalFailed(int reason) {
        }
    }
}
