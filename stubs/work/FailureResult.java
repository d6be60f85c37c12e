// Stand-in for androidx.work's ListenableWorker.Result.Failure (library, not served here).
package work;

/**
 * Carries no output Data here, unlike Result.Failure.
 */
public final class FailureResult {
}
