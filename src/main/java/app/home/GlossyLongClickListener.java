/*
 * Handles a long press on the TV, movies or series entry. When the matching stored date flag is
 * non-empty, it opens a confirmation dialog whose handler clears that date. Listener mode 0 passes
 * handler mode 2, mode 1 passes 4 and any other mode passes 3; GlossySignOutHandler.onConfirm maps
 * these to clearTvDate, clearMovieDate and clearSeriesDate.
 */
package app.home;

import android.view.View;

import popup.DialogHelper;
import cydaza.pro.activity.ui.GlossyActivity;

public final class GlossyLongClickListener implements View.OnLongClickListener {
    // 0 = TV, 1 = movies, anything else = series
    public final int mode;
    public final GlossyActivity activity;

    public GlossyLongClickListener(GlossyActivity glossyActivity, int mode) {
        this.mode = mode;
        this.activity = glossyActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                // An empty flag means there is no date to clear, so no dialog appears.
                if (!this.activity.accountSettings.getDateFlag("date_tv").isEmpty()) {
                    DialogHelper.showConfirm(this.activity, new GlossySignOutHandler(this.activity, 2));
                }
                // Every branch returns false, so the long press is reported as not consumed.
                return false;
            case 1:
                if (!this.activity.accountSettings.getDateFlag("date_movies").isEmpty()) {
                    DialogHelper.showConfirm(this.activity, new GlossySignOutHandler(this.activity, 4));
                }
                return false;
            default:
                if (!this.activity.accountSettings.getDateFlag("date_series").isEmpty()) {
                    DialogHelper.showConfirm(this.activity, new GlossySignOutHandler(this.activity, 3));
                }
                return false;
        }
    }
}
