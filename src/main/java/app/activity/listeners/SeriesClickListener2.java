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
public final class SeriesClickListener2 implements View.OnClickListener {
    public final int action;
    public final SeriesActivity activity;

    public SeriesClickListener2(SeriesActivity seriesActivity, int action) {
        this.action = action;
        this.activity = seriesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeriesActivity seriesActivity = this.activity;
        switch (this.action) {
            case 0: {
                int i = SeriesActivity.DEFAULT_STATE;
                seriesActivity.finish();
                break;
            }
            case 1: {
                int i = SeriesActivity.DEFAULT_STATE;
                seriesActivity.getClass();
                // The navigator's onOrderSaved re-selects the current category once the new order
                // is saved.
                new OrderSettingDialog(seriesActivity, 3, new SeriesNavigator(seriesActivity, 2));
                break;
            }
            default: {
                int i = SeriesActivity.DEFAULT_STATE;
                seriesActivity.getClass();
                Intent intent = new Intent(seriesActivity, (Class<?>) SearchActivity.class);
                // Passes "Series" as the page extra to the search screen.
                intent.putExtra("page", "Series");
                seriesActivity.startActivity(intent);
                break;
            }
        }
    }
}
