/*
 * Click handler for the filter screen. Mode 0 closes the activity. Any other mode opens the order
 * setting dialog with a FilterItemCallback in mode 0, whose onOrderSaved reloads the selected
 * category.
 */
package app.activity.listeners;

import android.view.View;

import dialog.OrderSettingDialog;
import cydaza.pro.activity.FilterActivity;

public final class FilterClickListener implements View.OnClickListener {

    public final int mode;
    public final FilterActivity activity;

    public FilterClickListener(FilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FilterActivity filterActivity = this.activity;
        switch (this.mode) {
            case 0: {
                filterActivity.finish();
                break;
            }
            default: {
                new OrderSettingDialog(filterActivity, 1, new FilterItemCallback(filterActivity, 0));
            }
        }
    }
}
