/*
 * Click handler for the multi-screen settings screen. Index 0 behaves like the back button, and
 * every other index opens a dialog through DialogHelper with a DispatchHandler bound to the
 * activity.
 */
package listeners;

import android.view.View;

import app.activity.listeners.DispatchHandler;

import popup.DialogHelper;

import cydaza.pro.activity.setting.SettingMultiScreenActivity;

public final class MultiScreenClickListener implements View.OnClickListener {
    public final int index;
    public final SettingMultiScreenActivity activity;

    public MultiScreenClickListener(SettingMultiScreenActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                DialogHelper.showDialog(activity, new DispatchHandler(19, activity));
                return;
        }
    }
}
