// Stand-in for Glide's ModelLoader (library internal, not served here): type only.
package loader;

public interface ModelLoader {
}
