// Stand-in for Glide's EngineJobListener (library internal, not served here): type only.
package engine;

public interface JobListener {
}
