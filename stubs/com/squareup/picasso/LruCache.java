// Stand-in for Picasso's LruCache (not served here): decoded bitmaps by
// key, bounded by their byte size. image.ImageManager keeps its images in one.
package com.squareup.picasso;

import android.graphics.Bitmap;

public class LruCache extends android.util.LruCache<String, Bitmap> {
    public LruCache(int maxBytes) {
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
