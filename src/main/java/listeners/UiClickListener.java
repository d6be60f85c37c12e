/*
 * Click handler for the UI settings screen that either closes the activity or switches the theme
 * page. The flag passed to selectTheme is false only for page 0.
 */
package listeners;

import android.view.View;

import cydaza.pro.activity.setting.SettingUIActivity;

public final class UiClickListener implements View.OnClickListener {
    public final int index;
    public final SettingUIActivity activity;

    public UiClickListener(SettingUIActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Index 1 selects page 0, index 2 selects page 2, index 3 selects page 3, and any other
        // index selects page 1. Each case checks the current page first, so tapping the theme
        // already in use does nothing.
        switch (index) {
            case 0:
                activity.finish();
                return;
            case 1:
                if (activity.settings.getThemePage() != 0) {
                    activity.selectTheme(Boolean.FALSE, 0);
                }
                return;
            case 2:
                if (activity.settings.getThemePage() != 2) {
                    activity.selectTheme(Boolean.TRUE, 2);
                }
                return;
            case 3:
                if (activity.settings.getThemePage() != 3) {
                    activity.selectTheme(Boolean.TRUE, 3);
                }
                return;
            default:
                if (activity.settings.getThemePage() != 1) {
                    activity.selectTheme(Boolean.TRUE, 1);
                }
        }
    }
}
