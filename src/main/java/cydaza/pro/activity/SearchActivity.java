package cydaza.pro.activity;

import app.tasks.ActivityContext;
import app.tasks.ApiBackgroundTask;

import app.activity.listeners.SearchClickListener;
import app.activity.listeners.SearchEditorActionListener;
import app.activity.listeners.SearchStateListener;

import loader.SearchLoadTask;

import toast.ToastUtils;

import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cydaza.pro.R;

/**
 * Searches the cached catalogue by name. The extra "page" says what: "Live" the live channels,
 * "Movie" the movies, "LivePlaylist" and "MoviePlaylist" those of the current M3U playlist,
 * anything else the series. A result tap opens the details screen or the player (SearchResultListener).
 */
public class SearchActivity extends ActivityContext {
    public String page = "";
    public EditText searchInput;
    public ProgressBar progressBar;
    public View emptyView;
    public RecyclerView recyclerView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        page = getIntent().getStringExtra("page");
        if (page == null) {
            page = "";
        }
        findViewById(R.id.search_root).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        ((TextView) findViewById(R.id.search_title)).setText(getString(isLive() ? R.string.label_live_tv
                : isMovie() ? R.string.movies : R.string.series));
        findViewById(R.id.search_back).setOnClickListener(new SearchClickListener(this, 0));
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.search_back).setVisibility(View.GONE);
        }
        findViewById(R.id.search_go).setOnClickListener(new SearchClickListener(this, 1));
        searchInput = findViewById(R.id.et_search);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, 6));
        progressBar = findViewById(R.id.search_progress);
        emptyView = findViewById(R.id.search_empty);
        recyclerView = findViewById(R.id.search_results);
        recyclerView.setLayoutManager(new GridLayoutManager(this, NetworkUtils.isTvBox(this) ? 6 : 5));
        RecyclerUtils.setupList(recyclerView);
        recyclerView.setHasFixedSize(true);
        searchInput.requestFocus();
    }

    public final boolean isLive() {
        return page.equals("Live") || page.equals("LivePlaylist");
    }

    public final boolean isMovie() {
        return page.equals("Movie") || page.equals("MoviePlaylist");
    }

    /** The search button: an empty field asks for text, otherwise the search runs. */
    public final void startSearch() {
        if (searchInput.getText().toString().trim().isEmpty()) {
            ToastUtils.show(this, getString(R.string.enter_search), Toast.LENGTH_SHORT);
            return;
        }
        performSearch();
    }

    /** Runs the search of the page's kind with the typed text. */
    public final void performSearch() {
        String query = searchInput.getText().toString().trim();
        if (isLive()) {
            new SearchLoadTask(this, page.equals("LivePlaylist") ? 3 : 1, query, new SearchStateListener(this, 2)).execute();
        } else if (isMovie()) {
            new SearchLoadTask(this, page.equals("MoviePlaylist") ? 2 : 0, query, new SearchStateListener(this, 1)).execute();
        } else {
            new ApiBackgroundTask(this, query, new SearchStateListener(this, 0)).execute();
        }
    }

    /** Shows the empty view instead of the results, or the results. */
    public final void setEmpty(boolean empty) {
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
