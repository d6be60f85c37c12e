/*
 * Builds one of two five-option choice dialogs from the shared choice layout, with the stored
 * value preselected. Each constructor reads the current setting into value before calling build,
 * because build checks the option equal to it. It then wires the five options, cancel and save to
 * a listener that gets this object and a tag, and shows the dialog. The options carry tags 2 to 6,
 * cancel 0 and save 7.
 */
package setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.listener.AddDataListener;
import app.ui.listener.DataLimitListener;
import cydaza.pro.R;
import listeners.LimitCallback;

/**
 * The general settings' choice dialogs. With a key ("live" or "movie") it picks how many entries
 * the recent list keeps (10 to 50; DataLimitListener hands the choice to callback.saveLimit).
 * Without a key it picks the catalogue refresh interval add_data (1 to 10 days; AddDataListener
 * stores it). The stored value is preselected. The dialog shows itself.
 */
public final class SettingDialog {
    /**
     * Index i of LIMITS, DAYS and OPTIONS belongs together, so the three arrays must keep the same
     * length and order.
     */
    private static final int[] LIMITS = {10, 20, 30, 40, 50};
    private static final int[] DAYS = {1, 3, 5, 7, 10};
    private static final int[] OPTIONS = {R.id.rb_choice_1, R.id.rb_choice_2, R.id.rb_choice_3, R.id.rb_choice_4, R.id.rb_choice_5};

    /** The value chosen so far (saved by the save button). */
    public int value;
    /** LimitCallback of the settings screen. */
    public final Object callback;
    public final Object dialog;

    /** Limit of the recent list of key ("live": live_limit, else movie_limit). */
    public SettingDialog(Activity activity, String key, LimitCallback callback) {
        this.callback = callback;
        SharedPreferences prefs = (SharedPreferences) callback.activity.settings.preferences;
        // Defaults to 20 when nothing is stored, which is the second option. A stored value that
        // is not in LIMITS leaves no option checked.
        this.value = prefs.getInt("live".equals(key) ? "live_limit" : "movie_limit", 20);
        Dialog d = build(activity, R.string.dialog_limit_title, LIMITS);
        this.dialog = d;
        for (int i = 0; i < OPTIONS.length; i++) {
            // Option i gets tag i + 2; for example, the third option (30) gets 4.
            d.findViewById(OPTIONS[i]).setOnClickListener(new DataLimitListener(this, i + 2));
        }
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new DataLimitListener(this, 0));
        d.findViewById(R.id.btn_dialog_save).setOnClickListener(new DataLimitListener(this, 7));
        show(activity, d);
    }

    /** Catalogue refresh interval (add_data, days). */
    public SettingDialog(Activity activity, LimitCallback callback) {
        this.callback = callback;
        SharedPreferences prefs = (SharedPreferences) callback.activity.settings.preferences;
        // Defaults to 5 days when unset, which is the third option.
        this.value = prefs.getInt("add_data", 5);
        Dialog d = build(activity, R.string.dialog_add_data_title, DAYS);
        this.dialog = d;
        for (int i = 0; i < OPTIONS.length; i++) {
            d.findViewById(OPTIONS[i]).setOnClickListener(new AddDataListener(this, i + 2));
        }
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new AddDataListener(this, 0));
        d.findViewById(R.id.btn_dialog_save).setOnClickListener(new AddDataListener(this, 7));
        show(activity, d);
    }

    private Dialog build(Activity activity, int title, int[] values) {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_choice);
        ((TextView) d.findViewById(R.id.tv_dialog_title)).setText(title);
        for (int i = 0; i < OPTIONS.length; i++) {
            RadioButton option = d.findViewById(OPTIONS[i]);
            option.setText(String.valueOf(values[i]));
            // Relies on value already being set by the constructor; without that, every option
            // would be compared against the int default 0.
            option.setChecked(values[i] == value);
        }
        return d;
    }

    private static void show(Activity activity, Dialog d) {
        // Skips show for a finishing activity, though the dialog is still stored in dialog.
        if (!activity.isFinishing()) {
            d.show();
        }
    }
}
