// Stand-in for Picasso's LruCache (not served here; the code names it O7.n_2): decoded bitmaps by
// key, bounded by their byte size. image.ImageManager keeps its images in one.
package O7;

import android.graphics.Bitmap;
import android.util.LruCache;

public class n_2 extends LruCache<String, Bitmap> {
    public n_2(int maxBytes) {
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
