// Stand-in for Glide's MultiModelLoaderFactory (library internal, not served here): type only.
package loader;

public class LoaderRegistry {
}
