// Stand-in for media3's DefaultLoadErrorHandlingPolicy (not served here), under the name the code gives it.
package upstream;

public final class LoadErrorPolicy {
    public final int minimumLoadableRetryCount;

    /**
     * Only stores the count here; DefaultLoadErrorHandlingPolicy also computes retry delays and
     * fallback choices.
     */
    public LoadErrorPolicy(int minimumLoadableRetryCount) {
        this.minimumLoadableRetryCount = minimumLoadableRetryCount;
    }
}
