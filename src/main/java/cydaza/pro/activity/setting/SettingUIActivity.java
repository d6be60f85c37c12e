/*
 * Shows the stored home theme as the one highlighted card among four, and loads seven interface
 * checkboxes from their ui_* and shimmer_* keys, all defaulting to on. Theme cards store their
 * choice at once through selectTheme. The checkboxes are read only when the save listener runs,
 * from the CheckBox views passed to it.
 */
package cydaza.pro.activity.setting;

import app.tasks.ActivityContext;

import config.AppConfig;

import listeners.UiClickListener;
import listeners.UiSaveListener;

import settings.AccountSettings;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import cydaza.pro.R;

/**
 * Interface settings: the home theme (theme_page 0 One UI, 1 Black Panther, 2 Glossy, 3 Movie UI;
 * UiClickListener) and the ui_* / shimmer_* options (UiSaveListener saves them and swaps save for
 * progress).
 */
public class SettingUIActivity extends ActivityContext {

    public AccountSettings settings;
    /** Theme cards by page: 0 One UI, 1 Black Panther, 2 Glossy, 3 Movie UI. */
    public final int[] themeViews = {R.id.theme_one_ui, R.id.theme_black_panther, R.id.theme_glossy, R.id.theme_movie_ui};

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_ui;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        settings = new AccountSettings(this);
        // Runs before any listener is set, so the stored theme is highlighted from the start.
        showTheme();

        SharedPreferences prefs = (SharedPreferences) settings.preferences;
        CheckBox cardTitle = check(R.id.ui_card_title, prefs.getBoolean("ui_card_title", true));
        CheckBox download = check(R.id.ui_download, prefs.getBoolean("ui_download", true));
        CheckBox cast = check(R.id.ui_cast, prefs.getBoolean("ui_cast", true));
        CheckBox shimmerHome = check(R.id.shimmer_home, prefs.getBoolean("shimmer_home", true));
        CheckBox shimmerDetails = check(R.id.shimmer_details, prefs.getBoolean("shimmer_details", true));
        CheckBox subtitle = check(R.id.ui_player_subtitle, prefs.getBoolean("ui_player_subtitle", true));
        CheckBox vr = check(R.id.ui_player_vr, prefs.getBoolean("ui_player_vr", true));

        findViewById(R.id.ui_back).setOnClickListener(new UiClickListener(this, 0));
        // UiClickListener's modes do not follow the page order: 0 back, 1 One UI, 2 Glossy, 3
        // Movie UI, 4 Black Panther.
        findViewById(R.id.theme_one_ui).setOnClickListener(new UiClickListener(this, 1));
        findViewById(R.id.theme_glossy).setOnClickListener(new UiClickListener(this, 2));
        findViewById(R.id.theme_movie_ui).setOnClickListener(new UiClickListener(this, 3));
        findViewById(R.id.theme_black_panther).setOnClickListener(new UiClickListener(this, 4));
        findViewById(R.id.save).setOnClickListener(new UiSaveListener(this, cardTitle, download, cast, shimmerHome, shimmerDetails, subtitle, vr));
    }

    /**
     * Finds the checkbox, sets its state and returns it so the save listener can read it later.
     */
    public final CheckBox check(int id, boolean checked) {
        CheckBox box = findViewById(id);
        box.setChecked(checked);
        return box;
    }

    /**
     * Stores the home theme; the home screens open by it from now on, so they are marked for a
     * reload. The flag UiClickListener passes (FALSE only for page 0, the default theme) is not
     * needed to store the page.
     */
    public final void selectTheme(Boolean customTheme, int page) {
        ((SharedPreferences.Editor) settings.editor).putInt("theme_page", page).apply();
        AppConfig.settingsChanged = Boolean.TRUE;
        // Redraws the cards at once, so the choice shows without reopening the screen.
        showTheme();
    }

    /** Marks the card of the stored theme. */
    public final void showTheme() {
        int page = settings.getThemePage();
        // Index i of themeViews is page i; the stored card is selected at full opacity and the
        // others at half. A page outside 0 to 3 leaves every card dimmed.
        for (int i = 0; i < themeViews.length; i++) {
            findViewById(themeViews[i]).setSelected(i == page);
            findViewById(themeViews[i]).setAlpha(i == page ? 1f : 0.5f);
        }
    }
}
