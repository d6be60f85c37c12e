package app.ui.components;

import settings.AccountSettings;
import app.task.PostDelayedAction;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import n0.X_2;
import n0.h0_2;
import n0.i0;
import n0.l0_2;

import q4.j0_2;

import cydaza.pro.activity.setting.SettingGeneralActivity;

/**
 * Mode 0 applies a track choice from a dialog, and any other mode saves the general settings form.
 * The four Object fields are cast according to mode.
 */
public final class SettingSaveClickListener implements View.OnClickListener {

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
                X_2 session = (X_2) target;
                // Unless session.f0(29) is true, nothing changes and the dialog stays open.
                if (session.f0(29)) {
                    l0_2 map = session.I0().a();
                    ItemRef ref = (ItemRef) primary;
                    j0_2 key = q4.L_2.w(ref.index);
                    h0_2 entry = (h0_2) secondary;
                    session.D0(map.g(new i0(entry, key)).h(ref.item.b.c, false).b());
                    // The host is notified and the dialog closed only after the session update.
                    host.onTrackSelected(ref.label);
                    host.dialog.popup.dismiss();
                }
                return;

            default:
                SettingGeneralActivity settingGeneralActivity = (SettingGeneralActivity) activity;
                AccountSettings accountSettings = settingGeneralActivity.settings;
                String  obj = ((EditText) target).getText().toString();
                SharedPreferences.Editor edit = ((SharedPreferences.Editor) accountSettings.editor);
                edit.putString("agent_name", obj);
                // apply() writes asynchronously, and each setting below is applied in its own
                // call.
                edit.apply();
                String str = settingGeneralActivity.settings.getLoginType();
                // The autoplay option is stored only for non-playlist logins. For playlist logins
                // its checkbox is ignored.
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
                // Swaps the two views, then runs PostDelayedAction 26 on the activity after 500
                // ms.
                settingGeneralActivity.findViewById(2131428442).setVisibility(View.GONE);
                settingGeneralActivity.findViewById(2131428132).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new PostDelayedAction(26, settingGeneralActivity), 500);
        }
    }
}
