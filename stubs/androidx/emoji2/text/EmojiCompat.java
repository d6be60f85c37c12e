// Stand-in for emoji2's EmojiCompat (library; not served here): only its InitCallback.
package androidx.emoji2.text;

public final class EmojiCompat {
    /** EmojiCompat.InitCallback. */
    public static class InitCallback {
        /**
         * Takes no argument here, unlike emoji2's onFailed(Throwable).
         */
        public void onFailed() {
        }

        public void onInitialized() {
        }
    }
}
