/*
 * Dispatches clicks from the series screen's buttons, with the action number, fixed when the
 * listener is made, picking what each click does.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import dialog.OrderSettingDialog;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.SeriesActivity;

/**
 * One click handler for several buttons on the series screen. Action 0 closes the screen, 1 opens
 * the ordering dialog, and any other value opens search.
 */
public final class SeriesListClickListener implements View.OnClickListener {
    public final int action;
    public final SeriesActivity activity;

    public SeriesListClickListener(SeriesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each button needs its own instance, because the action can't change after construction.
        switch (this.action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // The navigator's onOrderSaved re-selects the current category once the new order
                // is saved.
                new OrderSettingDialog(activity, 3, new SeriesNavigator(activity, 2));
                break;
            }
            default: {
                // Any action other than 0 or 1 lands here, so an unexpected number opens search
                // rather than doing nothing.
                Intent intent = new Intent(activity, SearchActivity.class);
                // Passes "Series" as the page extra to the search screen.
                intent.putExtra("page", "Series");
                activity.startActivity(intent);
                break;
            }
        }
    }
}
