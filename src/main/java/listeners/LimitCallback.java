/*
 * Saves a limit chosen in a settings dialog through the activity's shared preferences editor, then
 * refreshes the activity's views.
 */
package listeners;

import android.content.SharedPreferences;

import cydaza.pro.activity.setting.SettingGeneralActivity;

public final class LimitCallback {
    public final int type;
    public final SettingGeneralActivity activity;

    public LimitCallback(SettingGeneralActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Type 0 writes live_limit and any other type writes movie_limit. apply() updates the
     * in-memory preferences at once and writes to disk in the background, so updateViews, which
     * runs afterwards, can read the new value.
     */
    public void saveLimit(int limit) {
        switch (type) {
            case 0:
                SharedPreferences.Editor liveEditor = (SharedPreferences.Editor) activity.settings.editor;
                liveEditor.putInt("live_limit", limit);
                liveEditor.apply();
                activity.updateViews();
                return;
            default:
                SharedPreferences.Editor movieEditor = (SharedPreferences.Editor) activity.settings.editor;
                movieEditor.putInt("movie_limit", limit);
                movieEditor.apply();
                activity.updateViews();
                return;
        }
    }
}
