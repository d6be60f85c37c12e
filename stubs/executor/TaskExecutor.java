// Stand-in for Glide's GlideExecutor (library internal, not served here): type only.
package executor;

public class TaskExecutor {
}
