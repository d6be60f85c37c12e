// Stand-in for Glide's EngineJob (library internal, not served here): nothing is run by it.
package engine;

import executor.TaskExecutor;
import pools.Pool;

public class EngineJob {
    /**
     * All arguments are dropped, whereas Glide's EngineJob keeps its executors, listeners and
     * pool.
     */
    public EngineJob(TaskExecutor diskExecutor, TaskExecutor sourceExecutor, TaskExecutor unlimitedExecutor, TaskExecutor animationExecutor, JobListener jobListener, ResourceListener resourceListener, Pool pool) {
    }
}
