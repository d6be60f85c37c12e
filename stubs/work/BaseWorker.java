// Stand-in for androidx.work's ListenableWorker (library, not served here).
package work;

import concurrent.PendingResult;

/**
 * Only startWork() here; ListenableWorker is built from a Context and WorkerParameters.
 */
public abstract class BaseWorker {
    public abstract PendingResult startWork();
}
