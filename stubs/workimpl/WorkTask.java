// Stand-in for a WorkManager lambda forwarding the delegate's result (library internal, not served here).
package workimpl;

public final class WorkTask implements Runnable {
    public WorkTask(Object worker, int kind, Object future) {
    }

    @Override
    public void run() {
    }
}
