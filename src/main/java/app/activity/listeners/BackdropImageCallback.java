/*
 * Acts as the image-load callback for a details screen backdrop: a loaded bitmap is blurred with
 * BlurImage.fastBlur and set into target, and a failed load sets the host activity's placeholder
 * drawable instead. mode only picks which activity type source is cast to on error, since both
 * success branches blur the same way.
 */
package app.activity.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.nemosofts.view.BlurImage;

import app.image.ImageLoadCallback;
import app.tasks.ActivityContext;

import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.DetailsSeriesActivity;

public final class BackdropImageCallback implements ImageLoadCallback {
    // 0: movie details, otherwise series details
    public final int mode;
    public final ActivityContext source;
    public final ImageView target;

    public BackdropImageCallback(ActivityContext activity, ImageView iv, int mode) {
        this.mode = mode;
        this.source = activity;
        this.target = iv;
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // Any exception from blurring or setting the bitmap is only logged, so target keeps
        // whatever image it showed before.
        switch (mode){
            case 0:
                try {
                    target.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, 80));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    target.setImageBitmap(BlurImage.fastBlur(bitmap, 1f, 80));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onError() {
        // source must be a DetailsMovieActivity when mode is 0 and a DetailsSeriesActivity for any
        // other mode, or the cast throws ClassCastException.
        switch (mode){
            case 0:
                target.setImageResource(((DetailsMovieActivity) source).placeholderRes);
                break;
            default:
                target.setImageResource(((DetailsSeriesActivity) source).placeholderRes);
                break;
        }
    }
}
