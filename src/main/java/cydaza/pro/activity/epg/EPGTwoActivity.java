package cydaza.pro.activity.epg;

import app.tasks.ActivityContext;
import app.tasks.ApiBackgroundTask;

import app.activity.epg.EpgClickListener;
import app.activity.listeners.ListLoadTask;

import app.adapter.MultiTypeAdapter;

import app.model.MovieItem;

import database.DatabaseHelper;

import settings.AccountSettings;

import api.ApiClient;

import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * TV guide, second style (the default): the channels of one category (extras cat_id, cat_name)
 * across the top, the selected channel's short EPG below with a button to watch it
 * (EpgClickListener 0) and one to close (tv_finished, EpgClickListener 1).
 */
public class EPGTwoActivity extends ActivityContext {
    public DatabaseHelper dbHelper;
    public AccountSettings settings;
    public String selectedId = "";
    public int selectedPosition = 0;
    public ArrayList arrayList = new ArrayList();
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_two;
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
        recyclerView = findViewById(R.id.epg_channels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerUtils.setupList(recyclerView);
        findViewById(R.id.epg_watch).setOnClickListener(new EpgClickListener(this, 0));
        new ListLoadTask(this).execute();
    }

    /** Shows the short EPG of the channel at position. */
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
        new ApiBackgroundTask(this, new EpgClickListener(this, 2), ApiClient.buildRequest("get_short_epg", "stream_id",
                channel.streamId, settings.getUser(), settings.getPassword())).execute(new String[0]);
    }

    /** The short EPG of the selected channel arrived (EpgClickListener 2). */
    public final void showPrograms(ArrayList items) {
        findViewById(R.id.epg_programs_loading).setVisibility(View.GONE);
        if (!isFinishing()) {
            EPGOneActivity.fillPrograms(this, (LinearLayout) findViewById(R.id.epg_programs), items);
        }
    }
}
