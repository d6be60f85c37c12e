/*
 * Wraps the job and its kind so that an executor taking Runnables can queue it; the constructor
 * sets both fields once.
 */
package app.ui.listener;

/**
 * A queued library job handed to its serial executor (kind 13, from DeferredTask). The job's own
 * work is the library's; nothing of it belongs to the app, so running it does nothing here.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object job;

    public DispatchTask(int kind, Object job) {
        this.kind = kind;
        this.job = job;
    }

    @Override
    public void run() {
    }
}
