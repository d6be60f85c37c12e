// Stand-in for Glide's DecodeJob.DiskCacheProvider (library internal, not served here): type only.
package cache;

/**
 * Lacks the library's getDiskCache method.
 */
public interface DiskCacheProvider {
}
