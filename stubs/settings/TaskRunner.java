// Stand-in for an unidentified library task runner (Play services measurement; not served here):
// the pending task, the current one, and posting.
package settings;

import android.os.Handler;
import android.os.Looper;

import task.PendingTask;

public class TaskRunner {
    public PendingTask pendingTask;
    public Object current;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
