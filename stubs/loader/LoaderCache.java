// Stand-in for Glide's ModelCache (library internal, not served here): type only.
package loader;

public class LoaderCache {
    public LoaderCache(long size) {
    }
}
