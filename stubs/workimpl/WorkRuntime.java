// Stand-in for androidx.work's WorkManagerImpl (library internal, not served here): no job is stored,
// so every lookup is empty.
package workimpl;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;
import storage.JobSpecDao;

public class WorkRuntime {
    private static WorkRuntime instance;
    public final Database database = new Database();
    public final Trackers trackers = new Trackers();

    /**
     * Ignores the context and always builds an instance here; WorkManagerImpl throws
     * IllegalStateException when WorkManager was never initialized.
     */
    public static synchronized WorkRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new WorkRuntime();
        }
        return instance;
    }

    /** WorkDatabase. */
    public static class Database {
        private final JobSpecDao dao = new JobSpecDao();

        public JobSpecDao jobSpecDao() {
            return dao;
        }
    }
}
