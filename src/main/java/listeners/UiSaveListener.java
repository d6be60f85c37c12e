/*
 * Saves the seven checkboxes of the UI settings screen to shared preferences when the save button
 * is clicked. It swaps the save button for a progress indicator and writes the values in three
 * batches. It then flags in AppConfig that settings changed and, half a second later, posts a
 * SettingsSavedRunnable for the activity.
 */
package listeners;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import config.AppConfig;

import cydaza.pro.R;
import cydaza.pro.activity.setting.SettingUIActivity;

import tasks.SettingsSavedRunnable;

public final class UiSaveListener implements View.OnClickListener {
    public final SettingUIActivity activity;

    public final CheckBox cardTitleBox;
    public final CheckBox downloadBox;
    public final CheckBox castBox;
    public final CheckBox shimmerHomeBox;
    public final CheckBox shimmerDetailsBox;
    public final CheckBox subtitleBox;
    public final CheckBox vrBox;

    public UiSaveListener(
            SettingUIActivity activity,
            CheckBox cardTitleBox,
            CheckBox downloadBox,
            CheckBox castBox,
            CheckBox shimmerHomeBox,
            CheckBox shimmerDetailsBox,
            CheckBox subtitleBox,
            CheckBox vrBox) {
        this.activity = activity;
        this.cardTitleBox = cardTitleBox;
        this.downloadBox = downloadBox;
        this.castBox = castBox;
        this.shimmerHomeBox = shimmerHomeBox;
        this.shimmerDetailsBox = shimmerDetailsBox;
        this.subtitleBox = subtitleBox;
        this.vrBox = vrBox;
    }

    @Override
    public final void onClick(View clickedView) {
        // A view set to GONE receives no clicks, so hiding save first keeps a second click from
        // starting another save while the progress indicator shows.
        activity.findViewById(R.id.save).setVisibility(View.GONE);
        activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);

        boolean cardTitle = cardTitleBox.isChecked();
        boolean download = downloadBox.isChecked();
        boolean cast = castBox.isChecked();
        // All three editor reads return the same activity.settings.editor field. Each apply()
        // therefore commits whatever has been put so far, and later batches add to it.
        SharedPreferences.Editor uiEditor = (SharedPreferences.Editor) activity.settings.editor;
        uiEditor.putBoolean("ui_card_title", cardTitle);
        uiEditor.putBoolean("ui_download", download);
        uiEditor.putBoolean("ui_cast", cast);
        uiEditor.apply();

        boolean shimmerHome = shimmerHomeBox.isChecked();
        boolean shimmerDetails = shimmerDetailsBox.isChecked();
        SharedPreferences.Editor shimmerEditor = (SharedPreferences.Editor) activity.settings.editor;
        shimmerEditor.putBoolean("shimmer_home", shimmerHome);
        shimmerEditor.putBoolean("shimmer_details", shimmerDetails);
        shimmerEditor.apply();

        boolean subtitle = subtitleBox.isChecked();
        boolean vr = vrBox.isChecked();
        SharedPreferences.Editor playerEditor = (SharedPreferences.Editor) activity.settings.editor;
        playerEditor.putBoolean("ui_player_subtitle", subtitle);
        playerEditor.putBoolean("ui_player_vr", vr);
        playerEditor.apply();

        // Set only after all three batches are applied, so any code reading this static flag sees
        // the new values already stored.
        AppConfig.settingsChanged = Boolean.TRUE;

        // new Handler() binds to the looper of the thread running onClick, which is the main
        // thread, so the runnable runs there 500 ms later.
        new Handler().postDelayed(new SettingsSavedRunnable(1, activity), 500L);
    }
}
