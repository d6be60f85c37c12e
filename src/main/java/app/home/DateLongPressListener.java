/*
 * Handles a long press on MovieUIActivity by checking whether a stored date flag is non-empty for
 * one content section and, if it is, showing a confirmation dialog whose handler refreshes that
 * section. The mode chosen at construction picks the section.
 */
package app.home;

import android.view.View;

import popup.DialogHelper;
import cydaza.pro.activity.ui.MovieUIActivity;
import settings.AccountSettings;

public final class DateLongPressListener implements View.OnLongClickListener {

    public final MovieUIActivity activity;
    public final int mode;

    public DateLongPressListener(MovieUIActivity movieUIActivity, int mode) {
        this.mode = mode;
        this.activity = movieUIActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int mode = this.mode;
        MovieUIActivity movieUIActivity = this.activity;
        // Mode 0 checks "date_tv" and passes handler mode 3, mode 1 checks "date_movies" and
        // passes 2, and any other mode checks "date_series" and passes 4.
        // MovieUICommandHandler.onConfirm maps 3 to live, 2 to movies and 4 to series.
        switch (mode) {
            case 0:
                AccountSettings liveSettings = movieUIActivity.settings;
                if (!liveSettings.getDateFlag("date_tv").isEmpty()) {
                    DialogHelper.showConfirm(movieUIActivity, new MovieUICommandHandler(movieUIActivity, 3));
                    // Every path returns false, so the long press is never reported as consumed,
                    // whether or not the dialog was shown.
                    return false;
                }
                return false;
            case 1:
                AccountSettings movieSettings = movieUIActivity.settings;
                if (!movieSettings.getDateFlag("date_movies").isEmpty()) {
                    DialogHelper.showConfirm(movieUIActivity, new MovieUICommandHandler(movieUIActivity, 2));
                    return false;
                }
                return false;
            default:
                AccountSettings seriesSettings = movieUIActivity.settings;
                if (!seriesSettings.getDateFlag("date_series").isEmpty()) {
                    DialogHelper.showConfirm(movieUIActivity, new MovieUICommandHandler(movieUIActivity, 4));
                    return false;
                }
                return false;
        }
    }
}
