/*
 * Opens a confirm dialog to clear one catalogue's stored load date when that date is long-pressed
 * on BlackPantherActivity. The section kind maps to a BlackPantherSignOutAction kind, whose
 * onConfirm clears the matching dates. When no date is stored, no dialog appears.
 */
package app.home;

import android.view.View;

import cydaza.pro.activity.ui.BlackPantherActivity;

import popup.DialogHelper;

/**
 * Long press on a section's date. Kind 0 is TV, kind 1 is movies and any other value is series.
 */
public final class BlackPantherDateLongClickListener implements View.OnLongClickListener {
    public final BlackPantherActivity activity;
    public final int kind;

    public BlackPantherDateLongClickListener(final BlackPantherActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                BlackPantherActivity target = this.activity;
                // An empty string from getDateFlag means no TV load date is stored.
                String dateLoaded = target.accountSettings.getDateFlag("date_tv");
                // The dialog is offered only when a date is stored. Kind 4 reaches the default
                // branch of BlackPantherSignOutAction.onConfirm, which clears the TV dates.
                if (!dateLoaded.isEmpty()) {
                    DialogHelper.showConfirm(target, new BlackPantherSignOutAction(target, 4));
                }
                break;
            case 1:
                BlackPantherActivity target1 = this.activity;
                dateLoaded = target1.accountSettings.getDateFlag("date_movies");
                if (!dateLoaded.isEmpty()) {
                    // Kind 3 maps to clearMoviesDates in BlackPantherSignOutAction.onConfirm.
                    DialogHelper.showConfirm(target1, new BlackPantherSignOutAction(target1, 3));
                }
                break;
            default:
                BlackPantherActivity target2 = this.activity;
                dateLoaded = target2.accountSettings.getDateFlag("date_series");
                if (!dateLoaded.isEmpty()) {
                    // Kind 2 maps to clearSeriesDates in the same method.
                    DialogHelper.showConfirm(target2, new BlackPantherSignOutAction(target2, 2));
                }
        }


        // Returning false leaves the long click unconsumed.
        return false;
    }


}
