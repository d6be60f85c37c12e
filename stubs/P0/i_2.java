// Stand-in for media3's Loader.Callback (library internal, obfuscated name; not served here).
package P0;

import java.io.IOException;

import A1.f_2;

public interface i_2 {
    void i(k_2 loadable, long elapsedRealtimeMs, long loadDurationMs);

    void u(k_2 loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    f_2 j(k_2 loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
