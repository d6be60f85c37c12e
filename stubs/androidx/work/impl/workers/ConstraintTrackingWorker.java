// Stand-in for androidx.work's ConstraintTrackingWorker (library internal, not served here): the
// fields and accessors its delegating step uses. WorkManager runs no jobs here.
package androidx.work.impl.workers;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.Executor;

import futures.SettableResult;
import work.BaseWorker;

public class ConstraintTrackingWorker {
    public final SettableResult A = new SettableResult();
    public BaseWorker B;
    public Object x;
    public final Object y = new Object();
    public boolean z;
    private final Context context;
    private final UUID id = UUID.randomUUID();

    public ConstraintTrackingWorker(Context context) {
        this.context = context;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public UUID getId() {
        return id;
    }

    public Data getInputData() {
        return new Data();
    }

    public Factory getWorkerFactory() {
        return new Factory();
    }

    public Executor getBackgroundExecutor() {
        // Runs tasks inline, not on a background thread.
        return Runnable::run;
    }

    /** androidx.work Data: b() = getString. */
    public static class Data {
        public String b(String key) {
            // Always null, unlike the library's lookup by key.
            return null;
        }
    }

    /** WorkerFactory: a() = createWorkerWithDefaultFallback; no worker classes are known here. */
    public static class Factory {
        public BaseWorker a(Context context, String className, Object params) {
            // Always null, while the library falls back to reflection.
            return null;
        }
    }
}
