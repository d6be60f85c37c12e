/*
 * Shows the stored screen layout and the multi-screen checkbox, and passes them to the listeners
 * that change and save them. The layout text changes only through reloadScreens, which reads
 * screen_data again on each call. The save action reads the checkbox's state from the view itself.
 */
package cydaza.pro.activity.setting;

import app.activity.listeners.ActionClickListener;

import app.tasks.ActivityContext;

import listeners.MultiScreenClickListener;

import settings.AccountSettings;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import cydaza.pro.R;

/**
 * Multi-screen settings: the screen layout (screen_data, 1 to 5, picked in the dialog that
 * MultiScreenClickListener opens; DispatchHandler kind 19 stores it and calls reloadScreens()) and
 * whether the player offers multi-screen (is_screen; saved by ActionClickListener action 3).
 * Both swap content_view for loading_spinner while they save.
 */
public class SettingMultiScreenActivity extends ActivityContext {

    public AccountSettings settings;
    public TextView screenView;
    public CheckBox screenBox;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_multi_screen;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.multi_screen_root).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        settings = new AccountSettings(this);

        screenView = findViewById(R.id.multi_screen_value);
        screenBox = findViewById(R.id.multi_screen_enabled);
        // A missing is_screen key counts as enabled.
        screenBox.setChecked(((SharedPreferences) settings.preferences).getBoolean("is_screen", true));
        reloadScreens();

        // Mode 0 closes the screen and mode 1, on the pick row, opens the layout choice.
        findViewById(R.id.multi_screen_back).setOnClickListener(new MultiScreenClickListener(this, 0));
        findViewById(R.id.multi_screen_pick).setOnClickListener(new MultiScreenClickListener(this, 1));
        findViewById(R.id.multi_screen_save).setOnClickListener(new ActionClickListener(this, 3, screenBox));
    }

    /** Shows the stored screen layout. */
    public final void reloadScreens() {
        // A missing screen_data reads as 1; a stored 3 is shown by filling setting_screen_layout
        // with 3.
        int screens = ((SharedPreferences) settings.preferences).getInt("screen_data", 1);
        screenView.setText(getString(R.string.setting_screen_layout, screens));
    }
}
