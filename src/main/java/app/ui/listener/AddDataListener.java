/*
 * Serves each button of a setting dialog, with mode choosing the button. Option modes store a
 * value in target.value, modes 0 and 1 close the dialog, and any mode above 6 writes that value as
 * add_data, refreshes the activity and closes the dialog. An option must be clicked before save
 * for a new value to be written.
 */
package app.ui.listener;

import setting.SettingDialog;
import listeners.LimitCallback;
import cydaza.pro.activity.setting.SettingGeneralActivity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

// Selects the "add_data" value, saves it and refreshes the screen.
public final class AddDataListener implements View.OnClickListener {
    public final SettingDialog target;
    public final int mode;

    public AddDataListener(SettingDialog t, int m) {
				this.target  = t;
        this.mode    = m;
		}
		
		@Override
		public void onClick(View view) {
        switch (mode) {
            // Modes 0 and 1 discard any picked value; dismiss only runs if the dialog exists and
            // is still on screen.
            case 0: {
                Dialog dialog = (Dialog) target.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                Dialog d = (Dialog) target.dialog;
                if (d != null && d.isShowing()) {
                    d.dismiss();
                }
                return;
            }
            // Modes 2 to 6 map to 1, 3, 5, 7 and 10, and nothing is written until save.
            case 2:
                target.value = 1;
                return;
            case 3:
						    target.value = 3;
						    return;
            case 4:
						    target.value = 5;
						    return;
            case 5:
						    target.value = 7;
						    return;
            case 6:
						    target.value = 10;
						    return;
            // For example, mode 4 and then save writes add_data as 5; the callback must be a
            // LimitCallback that holds the SettingGeneralActivity.
            default: {
                int value = target.value;
                SettingGeneralActivity activity = ((LimitCallback) target.callback).activity;
						    final SharedPreferences.Editor e = (SharedPreferences.Editor) activity.settings.editor;
                e.putInt("add_data", value);
                e.apply();
						    activity.updateViews();
                Dialog di = (Dialog) target.dialog;
                if (di != null && di.isShowing()) {
                    di.dismiss();
                }
                return;
            }
        }
		}
}
