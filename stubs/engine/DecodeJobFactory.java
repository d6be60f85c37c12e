// Stand-in for Glide's DecodeJob (library internal, not served here): nothing is decoded by it.
package engine;

import cache.DiskCacheProvider;
import pools.SecurityDialog;

public class DecodeJobFactory {
    public DecodeJobFactory(DiskCacheProvider diskCacheProvider, SecurityDialog pool) {
    }
}
