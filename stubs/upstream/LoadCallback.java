// Stand-in for media3's Loader.Callback (library internal, not served here).
package upstream;

import java.io.IOException;

import action.LoadAction;

/**
 * Not generic, unlike media3's Loader.Callback<T extends Loadable>.
 */
public interface LoadCallback {
    void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    LoadAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
