// Stand-in for androidx.work's ListenableWorker.Result.Retry (library, not served here).
package work;

public final class RetryResult {
}
