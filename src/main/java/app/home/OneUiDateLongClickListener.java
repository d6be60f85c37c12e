/*
 * Long-press handler for the load dates on OneUIActivity. Each mode reads its catalogue's date
 * and, when one is stored, opens a confirm dialog with a OneUiSignOutAction. Its kind (4 for TV, 3
 * for movies, 2 for series) uses the same numbers that BlackPantherDateLongClickListener passes.
 */
package app.home;

import android.view.View;

import popup.DialogHelper;
import cydaza.pro.activity.ui.OneUIActivity;

public final class OneUiDateLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final OneUIActivity activity;

    public OneUiDateLongClickListener(OneUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 is TV, mode 1 is movies, and any other value is series. The confirm dialog opens only
     * if that catalog has a stored date. Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (mode) {
            case 0 -> {
                // Arrow cases don't fall through, so exactly one branch runs per long press.
                if (!activity.accountSettings.getDateFlag("date_tv").isEmpty())
                    DialogHelper.showConfirm(activity, new OneUiSignOutAction(activity, 4));
            }
            case 1 -> {
                if (!activity.accountSettings.getDateFlag("date_movies").isEmpty())
                    DialogHelper.showConfirm(activity, new OneUiSignOutAction(activity, 3));
            }
            default -> {
                if (!activity.accountSettings.getDateFlag("date_series").isEmpty())
                    DialogHelper.showConfirm(activity, new OneUiSignOutAction(activity, 2));
            }
        }
        return false;
    }
}
