// Stand-in for media3's Loader (library internal; not served here): DONT_RETRY, with its Callback,
// Loadable and LoadErrorAction.
package androidx.media3.exoplayer.upstream;

import java.io.IOException;

public final class Loader {
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(2);

    /** Loader.Callback. */
    public interface Callback {
        void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

        LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
    }

    /** Loader.Loadable. */
    public interface Loadable {
    }

    /** Loader.LoadErrorAction. */
    public static final class LoadErrorAction {
        /**
         * Keeps only the type; media3's action also carries a retry delay.
         */
        public final int type;

        public LoadErrorAction(int type) {
            this.type = type;
        }
    }
}
