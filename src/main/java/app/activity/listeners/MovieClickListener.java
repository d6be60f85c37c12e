/*
 * Click handler for the movie screen's buttons, keyed by mode: 0 closes the screen, 1 opens the
 * order-setting dialog, and other values open search with the "Movie" page extra.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import dialog.OrderSettingDialog;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.SearchActivity;

public final class MovieClickListener implements View.OnClickListener {
    public final int mode;
    public final MovieActivity activity;

    public MovieClickListener(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The dialog gets type 2 here, where live TV passes 1, and a MovieCallback in mode
                // 2 whose onOrderSaved reselects the current category.
                new OrderSettingDialog(activity, 2, new MovieCallback(activity, 2));
                return;
            default:
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("page", "Movie");
                activity.startActivity(intent);
                return;
        }
    }
}
