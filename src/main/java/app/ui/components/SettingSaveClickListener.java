/*
 * Click handler whose four Object slots mean different things per mode, so callers must pass
 * exactly the types each mode casts to. In mode 0 it applies a single-track override to a media3
 * Player, tells the TrackSelectionHandler the chosen label and closes its popup. In any other mode
 * it stores SettingGeneralActivity form values in AccountSettings preferences, swaps two views and
 * posts a delayed PostDelayedAction.
 */
package app.ui.components;

import settings.AccountSettings;
import app.task.PostDelayedAction;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;

import collect.ImmutableList;

import cydaza.pro.activity.setting.SettingGeneralActivity;

public final class SettingSaveClickListener implements View.OnClickListener {

    /**
     * 0 selects a track; every other value saves the general settings form.
     */
    public final int mode;
    public final Object activity;
    public final Object target;
    public final Object secondary;
    public final Object primary;

    public SettingSaveClickListener(Object activity, Object target, Object secondary, Object primary, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
        this.secondary = secondary;
        this.primary = primary;
    }

    @Override
    public void onClick(View view) {
        Object primary = this.primary;
        Object secondary = this.secondary;
        Object target = this.target;
        Object activity = this.activity;
        switch (this.mode) {
            case 0:
                TrackSelectionHandler host = (TrackSelectionHandler) activity;
                host.getClass();
                Player session = (Player) target;
                // Unless that command is available, nothing changes and the dialog stays open.
                if (session.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    // Starts from the player's current parameters, so earlier preferences are kept
                    // and only this override is added.
                    TrackSelectionParameters.Builder map = session.getTrackSelectionParameters().buildUpon();
                    ItemRef ref = (ItemRef) primary;
                    // The override pins exactly one track index within the chosen group.
                    ImmutableList key = ImmutableList.of(ref.index);
                    TrackGroup entry = (TrackGroup) secondary;
                    // The group's track type is also re-enabled, so choosing a track of a type
                    // that was turned off switches that type back on.
                    session.setTrackSelectionParameters(map.addOverride(new TrackSelectionOverride(entry, key)).setTrackTypeDisabled(ref.item.mediaTrackGroup.type, false).build());
                    // The host is notified with the label before the popup is closed.
                    host.onTrackSelected(ref.label);
                    host.dialog.popup.dismiss();
                }
                return;

            default:
                SettingGeneralActivity settingGeneralActivity = (SettingGeneralActivity) activity;
                AccountSettings accountSettings = settingGeneralActivity.settings;
                String  obj = ((EditText) target).getText().toString();
                // Each preference goes through the same editor and is applied separately; apply
                // writes asynchronously.
                SharedPreferences.Editor edit = ((SharedPreferences.Editor) accountSettings.editor);
                edit.putString("agent_name", obj);
                edit.apply();
                String str = settingGeneralActivity.settings.getLoginType();
                // For playlist logins the autoplay checkbox is not read, and its stored value
                // stays as it was.
                if (!str.equals("playlist")) {
                    boolean isChecked = ((CheckBox) secondary).isChecked();
                    accountSettings.getClass();
                    SharedPreferences.Editor autoplayEditor = ((SharedPreferences.Editor) accountSettings.editor);
                    autoplayEditor.putBoolean("is_autoplay_epg", isChecked);
                    autoplayEditor.apply();
                }
                boolean splashAudioChecked = ((CheckBox) primary).isChecked();
                SharedPreferences.Editor splashEditor = ((SharedPreferences.Editor) accountSettings.editor);
                splashEditor.putBoolean("splash_audio", splashAudioChecked);
                splashEditor.apply();
                // After the writes, one view is hidden and another shown. PostDelayedAction mode
                // 26 then runs 500 ms later on the looper of the calling thread.
                settingGeneralActivity.findViewById(2131428442).setVisibility(View.GONE);
                settingGeneralActivity.findViewById(2131428132).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new PostDelayedAction(26, settingGeneralActivity), 500);
        }
    }
}
