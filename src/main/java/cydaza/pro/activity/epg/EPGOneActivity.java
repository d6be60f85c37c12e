package cydaza.pro.activity.epg;

import app.tasks.ActivityContext;
import app.tasks.ApiBackgroundTask;

import app.activity.listeners.DispatchHandler;
import app.activity.listeners.ListLoadTask;

import app.adapter.MultiTypeAdapter;

import app.model.MovieItem;

import models.EpgProgram;

import database.DatabaseHelper;

import settings.AccountSettings;

import api.ApiClient;

import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * TV guide, first style (pref is_theme_epg 1): the channels of one category (extras cat_id,
 * cat_name) on the left; the selected channel's short EPG on the right.
 */
public class EPGOneActivity extends ActivityContext {
    public DatabaseHelper dbHelper;
    public AccountSettings settings;
    public String selectedId = "";
    public int selectedPosition = 0;
    public ArrayList arrayList = new ArrayList();
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public View loadingView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_one;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        dbHelper = new DatabaseHelper(this);
        settings = new AccountSettings(this);
        selectedId = getIntent().getStringExtra("cat_id") == null ? "" : getIntent().getStringExtra("cat_id");
        ((TextView) findViewById(R.id.epg_title)).setText(getIntent().getStringExtra("cat_name"));
        progressBar = findViewById(R.id.epg_progress);
        loadingView = findViewById(R.id.epg_programs_loading);
        recyclerView = findViewById(R.id.epg_channels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerUtils.setupList(recyclerView);
        new ListLoadTask(this).execute();
    }

    /** The channels are listed: the first one's programmes are shown. */
    public final void onListLoaded() {
        selectChannel(selectedPosition);
    }

    /** Shows the short EPG of the channel at position (DispatchHandler kind 8 receives it). */
    public final void selectChannel(int position) {
        if (position < 0 || position >= arrayList.size()) {
            return;
        }
        selectedPosition = position;
        if (adapter != null) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
        MovieItem channel = (MovieItem) arrayList.get(position);
        ((TextView) findViewById(R.id.epg_channel_name)).setText(channel.name);
        new ApiBackgroundTask(this, new DispatchHandler(8, this), ApiClient.buildRequest("get_short_epg", "stream_id",
                channel.streamId, settings.getUser(), settings.getPassword())).execute(new String[0]);
    }

    /** Lists the programmes; null means the channel has none. */
    public static void showPrograms(EPGOneActivity activity, ArrayList items) {
        fillPrograms(activity, (LinearLayout) activity.findViewById(R.id.epg_programs), items);
    }

    /** Writes one line per programme ("HH:mm - HH:mm  title") into container, or the no-data text. */
    public static void fillPrograms(Activity activity, LinearLayout container, ArrayList items) {
        container.removeAllViews();
        if (items == null || items.isEmpty()) {
            TextView empty = new TextView(activity);
            empty.setText(activity.getString(R.string.s3_no_programmes));
            empty.setTextColor(activity.getColor(R.color.grey_light));
            container.addView(empty);
            return;
        }
        for (Object o : items) {
            EpgProgram program = (EpgProgram) o;
            String title;
            try {
                // The panel sends the titles Base64-encoded.
                title = new String(Base64.decode(program.title, Base64.DEFAULT));
            } catch (IllegalArgumentException e) {
                title = program.title;
            }
            TextView line = new TextView(activity);
            line.setText(NetworkUtils.formatTime(program.start) + " - " + NetworkUtils.formatTime(program.stop) + "   " + title);
            line.setTextColor(activity.getColor(R.color.white));
            line.setTextSize(16);
            line.setPadding(0, 8, 0, 8);
            container.addView(line);
        }
    }
}
