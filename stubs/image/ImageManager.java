// Stand-in for the Picasso image loader (not served here): load(url) gives an ImageRequest that
// fetches the URL over HTTP (okhttp) on a background thread, decodes it, keeps it in a memory
// cache and sets it on the ImageView, or shows the placeholder/error drawable when that fails.
package image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class ImageManager {
    private static ImageManager instance;

    /**
     * No disk cache is set, unlike Picasso's downloader, which caches responses on disk.
     */
    final OkHttpClient client = new OkHttpClient();
    /**
     * Fixed at three threads, while Picasso's executor resizes with the network type.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** A seventh of the heap for decoded images. */
    final com.squareup.picasso.LruCache cache = new com.squareup.picasso.LruCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 7));
    /** The request each view waits for; a newer request on the same view wins. */
    final WeakHashMap<ImageView, ImageRequest> targets = new WeakHashMap<>();

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    Bitmap cached(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    void store(String key, Bitmap bitmap) {
        synchronized (cache) {
            cache.put(key, bitmap);
        }
    }
}
