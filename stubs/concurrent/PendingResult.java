// Stand-in for Guava's ListenableFuture as WorkManager uses it (library, not served here).
package concurrent;

import java.util.concurrent.Executor;

public interface PendingResult {
    void addListener(Runnable listener, Executor executor);
}
