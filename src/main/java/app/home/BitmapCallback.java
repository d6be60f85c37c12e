/*
 * Handles both outcomes of an image load for the movie screen. A loaded bitmap goes to a
 * ListLoadTask on the shared thread pool, and a failed load reloads the content once if a reload
 * is pending.
 */
package app.home;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.activity.listeners.ListLoadTask;
import common.BitmapHolder;
import app.callback.DialogHolder;
import app.image.ImageLoadCallback;
import cydaza.pro.activity.ui.MovieUIActivity;

public final class BitmapCallback implements ImageLoadCallback {
    public final MovieUIActivity activity;

    public BitmapCallback(MovieUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(Bitmap bitmap) {
        // Any failure while building or starting the task is only printed, so nothing is thrown
        // back to the image loader.
        try {
            BitmapHolder imageHolder = new BitmapHolder(bitmap);
            DialogHolder dialogHolder = new DialogHolder(23, this);
            // THREAD_POOL_EXECUTOR runs this task in parallel rather than queued behind other
            // AsyncTasks on the default serial executor.
            new ListLoadTask(imageHolder, dialogHolder).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Bitmap) imageHolder.value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError() {
        if (Boolean.TRUE.equals(activity.pendingReload)) {
            // The flag is cleared before the reload, so a second error does nothing until
            // something sets the flag again.
            activity.pendingReload = false;
            MovieUIActivity.loadContent(activity);
        }
    }
}
