/*
 * Shows the stored live stream format as a checked radio row and wires each row, back and save to
 * their listeners. The row order matches the stored values, so row index i is checked when
 * live_format equals i.
 */
package cydaza.pro.activity.setting;

import app.activity.listeners.ActionClickListener;

import app.tasks.ActivityContext;

import listeners.FormatClickListener;

import settings.AccountSettings;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;

import cydaza.pro.R;

/**
 * The live stream format (live_format): 0 default, 1 MPEG-TS (".ts"), 2 HLS (".m3u8"). The radio
 * rows set selectedFormat (FormatClickListener); save (ActionClickListener action 2) stores it and
 * swaps content_view for loading_spinner.
 */
public class SettingFormatActivity extends ActivityContext {

    public AccountSettings settings;
    public int selectedFormat = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_format;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.format_root).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        settings = new AccountSettings(this);

        // A missing key reads as 0, the default format; a value outside 0 to 2 leaves every row
        // unchecked.
        selectedFormat = ((SharedPreferences) settings.preferences).getInt("live_format", 0);
        int[] rows = {R.id.format_default, R.id.format_ts, R.id.format_m3u8};
        for (int i = 0; i < rows.length; i++) {
            RadioButton row = findViewById(rows[i]);
            row.setChecked(i == selectedFormat);
            // Listener modes are shifted by one because mode 0 is the back button: default 1,
            // MPEG-TS 2, HLS 3.
            row.setOnClickListener(new FormatClickListener(this, i + 1));
        }
        findViewById(R.id.format_back).setOnClickListener(new FormatClickListener(this, 0));
        findViewById(R.id.format_save).setOnClickListener(new ActionClickListener(this, 2, settings));
    }
}
