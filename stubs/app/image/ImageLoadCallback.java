// Stand-in for Picasso's Target (not served here): receives a loaded bitmap, or hears that loading failed.
package app.image;

import android.graphics.Bitmap;

/**
 * Lacks the prepare-load callback and the load-source argument of Picasso's Target.
 */
public interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);

    void onError();
}
