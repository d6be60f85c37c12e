package cydaza.pro.activity.epg;

import app.tasks.ActivityContext;
import app.tasks.ApiBackgroundTask;

import app.adapter.MultiTypeAdapter;

import app.model.MovieItem;

import callbacks.EpgCallback;

import database.DatabaseHelper;

import settings.AccountSettings;

import api.ApiClient;

import recycler.RecyclerUtils;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * What both TV guide styles share: the channels of one category (extras cat_id, cat_name) in
 * epg_channels and the short EPG request of the selected channel. Each style names the callback
 * that receives the programmes.
 */
public abstract class EpgGuideActivity extends ActivityContext {
    public DatabaseHelper dbHelper;
    public AccountSettings settings;
    public String selectedId = "";
    public int selectedPosition = 0;
    public ArrayList channels = new ArrayList();
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    /** The callback that receives the selected channel's short EPG. */
    public abstract EpgCallback programsCallback();

    /** Reads the extras and sets up the channel list, laid out in orientation (LinearLayoutManager). */
    public final void setUpGuide(int orientation) {
        dbHelper = new DatabaseHelper(this);
        settings = new AccountSettings(this);
        selectedId = getIntent().getStringExtra("cat_id") == null ? "" : getIntent().getStringExtra("cat_id");
        ((TextView) findViewById(R.id.epg_title)).setText(getIntent().getStringExtra("cat_name"));
        progressBar = findViewById(R.id.epg_progress);
        recyclerView = findViewById(R.id.epg_channels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        RecyclerUtils.setupList(recyclerView);
    }

    /** Shows the short EPG of the channel at position (programsCallback() receives it). */
    public final void selectChannel(int position) {
        if (position < 0 || position >= channels.size()) {
            return;
        }
        selectedPosition = position;
        if (adapter != null) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
        MovieItem channel = (MovieItem) channels.get(position);
        ((TextView) findViewById(R.id.epg_channel_name)).setText(channel.name);
        new ApiBackgroundTask(this, programsCallback(), ApiClient.buildRequest("get_short_epg", "stream_id",
                channel.streamId, settings.getUser(), settings.getPassword())).execute(new String[0]);
    }
}
