// Stand-in for media3's CacheBitmapLoader (not served here), under its own name (the code also names it
// ApiClient, the app's API client): keeps the last bitmap its loader decoded.
package session;

import android.graphics.Bitmap;
import android.net.Uri;

import network.DataSourceBitmapLoader;

public final class CacheBitmapLoader {
    public final DataSourceBitmapLoader bitmapLoader;
    private Uri lastUri;
    private Bitmap lastBitmap;

    public CacheBitmapLoader(DataSourceBitmapLoader bitmapLoader) {
        this.bitmapLoader = bitmapLoader;
    }

    /**
     * Blocks and caches only successful loads; media3 returns a future and caches that future
     * itself.
     */
    public synchronized Bitmap loadBitmap(Uri uri) throws java.io.IOException {
        if (lastUri != null && lastUri.equals(uri) && lastBitmap != null) return lastBitmap;
        lastBitmap = bitmapLoader.loadBitmap(uri);
        lastUri = uri;
        return lastBitmap;
    }
}
