// Stand-in for an unidentified library queued job (not served here): the executor it runs on.
package jobs;

public class QueuedJob {
    public Object executor;
}
