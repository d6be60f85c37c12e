// Stand-in for Picasso's Target (not served here; the code names it app.image.ImageLoadCallback and
// listeners.ImageListener, joined here): receives a loaded bitmap, or hears that loading failed.
package app.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);

    void onError();
}
