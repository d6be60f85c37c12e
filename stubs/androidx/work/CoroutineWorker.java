// Stand-in for androidx.work's CoroutineWorker (library internal, not served here): a() is its
// cancellation lambda; no work is scheduled here.
package androidx.work;

public class CoroutineWorker {
    /**
     * Empty here, while the library's lambda cancels the worker's job.
     */
    public static void a(CoroutineWorker worker) {
    }
}
