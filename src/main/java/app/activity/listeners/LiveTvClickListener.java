/*
 * Click handler for the live TV screen's buttons, keyed by a constructor mode: 0 closes the
 * screen, 1 opens the order-setting dialog, and any other value opens search.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import dialog.OrderSettingDialog;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.SearchActivity;

public final class LiveTvClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvClickListener(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LiveTvActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The dialog gets a LiveTvCallback in mode 3, whose onOrderSaved reselects the
                // current category.
                new OrderSettingDialog(activity, 1, new LiveTvCallback(activity, 3));
                return;
            default:
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("page", "Live");
                activity.startActivity(intent);
                return;
        }
    }
}
