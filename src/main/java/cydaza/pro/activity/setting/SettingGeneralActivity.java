/*
 * Fills the general settings form from the account's preferences and hands its views to the
 * listeners that change and save them. The three numeric values are shown as text only and are
 * changed through GeneralClickListener modes 1 to 3. The user agent and the two checkboxes are
 * read by the save listener straight from the views passed to it.
 */
package cydaza.pro.activity.setting;

import app.tasks.ActivityContext;
import app.ui.components.SettingSaveClickListener;

import listeners.GeneralClickListener;

import settings.AccountSettings;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cydaza.pro.R;

/**
 * General settings: how many entries the recent live and movie lists keep (live_limit,
 * movie_limit: 10 to 50, picked in SettingDialog), the catalogue refresh interval (add_data, days),
 * the player's user agent (agent_name), autoplay of the next episode (is_autoplay_epg; not for
 * playlist logins) and the splash sound (splash_audio). Save (SettingSaveClickListener) writes the
 * form and swaps settings_content for settings_progress.
 */
public class SettingGeneralActivity extends ActivityContext {

    public AccountSettings settings;
    public TextView liveLimitView, movieLimitView, addDataView;
    public EditText agentNameInput;
    public CheckBox autoplayBox, splashAudioBox;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_general;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.applyInputMode(this);
        findViewById(R.id.general_root).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        settings = new AccountSettings(this);

        liveLimitView = findViewById(R.id.general_live_limit_value);
        movieLimitView = findViewById(R.id.general_movie_limit_value);
        addDataView = findViewById(R.id.general_add_data_value);
        agentNameInput = findViewById(R.id.general_agent_name);
        autoplayBox = findViewById(R.id.general_autoplay);
        splashAudioBox = findViewById(R.id.general_splash_audio);

        // Missing keys fall back to defaults here: autoplay off and splash sound on.
        SharedPreferences prefs = (SharedPreferences) settings.preferences;
        agentNameInput.setText(settings.getUserAgent());
        autoplayBox.setChecked(prefs.getBoolean("is_autoplay_epg", false));
        splashAudioBox.setChecked(prefs.getBoolean("splash_audio", true));
        // Playlist logins have no series episodes, so the autoplay option is not offered.
        if (settings.getLoginType().equals("playlist")) {
            // The box is only hidden; it is still passed to the save listener with its stored
            // state.
            autoplayBox.setVisibility(View.GONE);
        }
        updateViews();

        // Listener modes: 0 back, 1 movie limit, 2 live limit, 3 refresh interval, so movie comes
        // before live here.
        findViewById(R.id.general_back).setOnClickListener(new GeneralClickListener(this, 0));
        findViewById(R.id.general_movie_limit).setOnClickListener(new GeneralClickListener(this, 1));
        findViewById(R.id.general_live_limit).setOnClickListener(new GeneralClickListener(this, 2));
        findViewById(R.id.general_add_data).setOnClickListener(new GeneralClickListener(this, 3));
        // The save listener gets the views themselves, so it saves whatever they hold when
        // pressed; the final 1 is its mode.
        findViewById(R.id.general_save).setOnClickListener(new SettingSaveClickListener(this, agentNameInput, autoplayBox, splashAudioBox, 1));
    }

    /** Shows the stored limits and refresh interval (defaults 20, 20 and 5 days). */
    public final void updateViews() {
        // Reads the preferences on every call, so calling it again after a value is stored shows
        // the new value. Example: add_data 7 fills the days string with 7.
        SharedPreferences prefs = (SharedPreferences) settings.preferences;
        liveLimitView.setText(String.valueOf(prefs.getInt("live_limit", 20)));
        movieLimitView.setText(String.valueOf(prefs.getInt("movie_limit", 20)));
        addDataView.setText(getString(R.string.setting_add_data_days, prefs.getInt("add_data", 5)));
    }
}
