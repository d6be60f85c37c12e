// Stand-in for Glide's Engine.EngineJobFactory (library internal, not served here): its executors,
// listeners and pool.
package params;

public class EngineJobFactory {
    public Object diskExecutor;
    public Object sourceExecutor;
    public Object unlimitedExecutor;
    public Object animationExecutor;
    public Object jobListener;
    public Object resourceListener;
    public Object pool;
}
