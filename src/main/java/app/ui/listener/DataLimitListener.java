/*
 * Serves each button of a limit dialog: modes 0 and 1 close it, modes 2 to 6 store a choice in
 * target.value, and any higher mode passes that value to the LimitCallback's saveLimit and then
 * closes the dialog.
 */
package app.ui.listener;

import setting.SettingDialog;
import listeners.LimitCallback;

import android.app.Dialog;
import android.view.View;

// Selects a value and passes it to the callback on save.
public final class DataLimitListener implements View.OnClickListener {
    public final SettingDialog target;
    public final int mode;

    public DataLimitListener(SettingDialog t, int m) {
				this.target  = t;
        this.mode    = m;
		}
		
		@Override
		public void onClick(View view) {
        switch (mode) {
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
            // Modes 2 to 6 map to 10, 20, 30, 40 and 50; a choice only takes effect once the save
            // mode runs.
            case 2:
                target.value = 10;
                return;
            case 3:
						    target.value = 20;
						    return;
            case 4:
						    target.value = 30;
						    return;
            case 5:
						    target.value = 40;
						    return;
            case 6:
						    target.value = 50;
						    return;
            // Save reads whatever target.value holds at that moment, so mode 4 followed by save
            // passes 30.
            default: {
                int limit = target.value;
						    ((LimitCallback) target.callback).saveLimit(limit);
                Dialog di = (Dialog) target.dialog;
                if (di != null && di.isShowing()) {
                    di.dismiss();
                }
                return;
            }
        }
		}
}
