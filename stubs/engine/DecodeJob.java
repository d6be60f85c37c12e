// Stand-in for Glide's DecodeJob (library internal, not served here): nothing is decoded by it.
package engine;

import cache.DiskCacheProvider;
import pools.Pool;

public class DecodeJob {
    /**
     * Both arguments are dropped, whereas Glide's DecodeJob keeps them.
     */
    public DecodeJob(DiskCacheProvider diskCacheProvider, Pool pool) {
    }
}
