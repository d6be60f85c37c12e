// Stand-in for Glide's EngineResource.ResourceListener (library internal, not served here): type only.
package engine;

public interface ResourceListener {
}
