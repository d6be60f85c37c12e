/*
 * Click handler for the general settings screen. Index 0 closes the activity; any other index
 * opens a SettingDialog whose LimitCallback saves the chosen limit.
 */
package listeners;

import setting.SettingDialog;

import android.view.View;

import cydaza.pro.activity.setting.SettingGeneralActivity;

public final class GeneralClickListener implements View.OnClickListener {
    public final int index;
    public final SettingGeneralActivity activity;

    public GeneralClickListener(SettingGeneralActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The callback type picks the preference key in LimitCallback. Type 0 saves live_limit,
        // while types 1 and 2 both save movie_limit.
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
                new SettingDialog(activity, "movie", new LimitCallback(activity, 2));
                break;
            case 2:
                new SettingDialog(activity, "live", new LimitCallback(activity, 0));
                break;
            default:
                new SettingDialog(activity, new LimitCallback(activity, 1));
        }
    }
}
