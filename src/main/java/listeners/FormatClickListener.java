/*
 * Click handler for the format settings screen: index 0 closes the activity, and any other index
 * sets the activity's selectedFormat to one of three values.
 */
package listeners;

import android.view.View;

import cydaza.pro.activity.setting.SettingFormatActivity;

public final class FormatClickListener implements View.OnClickListener {
    public final int index;
    public final SettingFormatActivity activity;

    public FormatClickListener(SettingFormatActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // For indexes 1 and 2 the format is the index minus one. Any other index, such as 3,
        // selects format 2.
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.selectedFormat = 0;
                break;
            case 2:
                activity.selectedFormat = 1;
                break;
            default:
                activity.selectedFormat = 2;
                break;
        }
    }
}
