// Stand-in for androidx.palette's Palette.Builder (not served here): holds the bitmap and generate() picks its
// swatches (androidx.palette.graphics.Palette = Palette).
package common;

import android.graphics.Bitmap;

public final class BitmapHolder {
    public final Bitmap value;

    public BitmapHolder(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("Bitmap is not valid");
        }
        this.value = bitmap;
    }

    /** Runs synchronously; callers run it off the main thread. */
    public androidx.palette.graphics.Palette generate() {
        return androidx.palette.graphics.Palette.from(value);
    }
}
