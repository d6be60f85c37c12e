/*
 * Builds a four-column grid of fifteen settings cells and keeps the clear-cache cell's subtitle in
 * step with the measured size of the app's caches. onCreate reads the account's user name and
 * measures the caches. It then fills settingItems in display order, writes the size onto the
 * clear-cache cell and only then hands the list to the adapter. The size comes from walking the
 * internal and external cache directories recursively and is shown in megabytes.
 */
package cydaza.pro.activity.setting;

import app.adapter.PhotoAdapter;

import app.callback.DialogHolder;

import app.model.FolderItem;

import app.tasks.ActivityContext;

import dialog.LoadingDialog;

import settings.AccountSettings;

import util.NetworkUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import cydaza.pro.R;

/**
 * The settings grid. Each cell is a FolderItem whose title is one of the settings_* strings;
 * ChoiceClickListener (mode 1) opens the matching screen or action by that title. The clear-cache
 * cell shows the cache size (MediaLoadTask mode 4 empties the caches and calls showCacheSize()).
 */
public class SettingActivity extends ActivityContext {

    /**
     * Cells in grid order; the adapter is built on this same list.
     */
    public ArrayList<FolderItem> settingItems;
    public PhotoAdapter adapter;
    public RecyclerView recyclerView;
    public LoadingDialog progressDialog;
    public AccountSettings settings;
    /** Size of the app's caches, e.g. "1.25 MB"; "0 MB" when they are empty. */
    public String cacheSize = "0 MB";
    /** Sent with the contact message ("Meu ID: " + userId): the account's user name. */
    public String userId = "";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.setting_root).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        settings = new AccountSettings(this);
        userId = settings.getUser();
        progressDialog = new LoadingDialog(this);
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());

        // Measured before the cells exist, so showCacheSize below has a value to write.
        cacheSize = measureCache();
        settingItems = new ArrayList<>();
        addItem(R.string.settings_general, R.drawable.ic_menu_settings);
        addItem(R.string.settings_interface, R.drawable.ic_menu_playlist);
        addItem(R.string.settings_stream_format, R.drawable.ic_menu_xplayer);
        addItem(R.string.settings_multi_screen, R.drawable.ic_menu_nexplayer);
        addItem(R.string.settings_parental_password, R.drawable.ic_menu_lock);
        addItem(R.string.settings_clear_cache, R.drawable.ic_menu_exit);
        addItem(R.string.settings_wifi, R.drawable.ic_menu_device);
        addItem(R.string.settings_notifications, R.drawable.ic_menu_vlc);
        addItem(R.string.settings_notification_access, R.drawable.ic_menu_settings);
        addItem(R.string.settings_profile, R.drawable.ic_menu_id);
        addItem(R.string.settings_speed_test, R.drawable.ic_menu_device);
        addItem(R.string.settings_report, R.drawable.ic_menu_vlc);
        addItem(R.string.settings_share, R.drawable.ic_menu_playlist);
        addItem(R.string.settings_password_protection, R.drawable.ic_menu_id);
        addItem(R.string.settings_about, R.drawable.ic_menu_settings);
        // Must follow the addItem calls, since it only edits cells already in settingItems.
        showCacheSize();

        recyclerView = findViewById(R.id.setting_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        adapter = new PhotoAdapter(this, settingItems, new DialogHolder(24, this));
        recyclerView.setAdapter(adapter);
        // On a TV box the list takes focus so the remote's D-pad can move through the cells at
        // once.
        if (NetworkUtils.isTvBox(this)) {
            recyclerView.requestFocus();
        }
    }

    /**
     * Adds a cell with the localised title, an empty subtitle and the icon; that title string is
     * what showCacheSize matches against.
     */
    public final void addItem(int titleRes, int iconRes) {
        settingItems.add(new FolderItem(getString(titleRes), "", iconRes));
    }

    /** Puts cacheSize on the clear-cache cell. */
    public final void showCacheSize() {
        String clearCache = getString(R.string.settings_clear_cache);
        for (FolderItem item : settingItems) {
            // Cells are matched by localised title, so the clear-cache cell is found wherever it
            // sits. Example: cacheSize "1.25 MB" gives the subtitle "(1.25 MB)".
            if (clearCache.equals(item.title)) {
                item.subtitle = "(" + cacheSize + ")";
            }
        }
    }

    /** Size of the internal and external cache directories. */
    public final String measureCache() {
        long bytes = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        // Only exactly zero bytes gives "0 MB"; any other size gets two decimals, so 1024 bytes
        // shows as "0.00 MB".
        if (bytes == 0) {
            return "0 MB";
        }
        // Locale.US keeps a decimal point whatever the device language; 1310720 bytes / 1048576 =
        // 1.25, giving "1.25 MB".
        return String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f));
    }

    /**
     * Sums file lengths under file recursively: a null or missing file counts 0, a plain file its
     * length, a directory the sum of its children.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory cannot be listed; that directory then counts as
        // 0 instead of failing.
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
