/*
 * Live TV browser with a category list and a paged channel grid, driven by tasks posted to the
 * main thread. onCreate builds both lists and posts LiveTvTask 0, and selectCategory resets the
 * grid and posts LiveTvTask 1. loadPage chooses between the parental password, an immediate page-1
 * load and appending a later page. loadChannels then starts LiveTvLoadTask with page, categoryId
 * and categoryType. The Boolean fields are shared with the scroll listener and the callbacks:
 * isLoading blocks overlapping loads and isPending marks a scroll request waiting for loadPage.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.InfiniteScrollListener;
import app.activity.listeners.LiveTvCallback;
import app.activity.listeners.LiveTvClickListener;
import app.activity.listeners.LiveTvLoadCallback;
import app.activity.listeners.LiveTvTask;
import listeners.CategorySearchWatcher;

import app.adapter.CategoryAdapter;
import app.adapter.TextListAdapter;

import loader.LiveTvLoadTask;

import model.CategoryItem;

import security.SecurityDialog;

import dialog.LoadingDialog;

import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;

import cydaza.pro.R;

/**
 * Live TV: the categories on the left (three fixed ones, favourites, recent and newest, then the
 * panel's), the channels of the selected category in a paged grid on the right. A tap on a channel
 * opens PlayerLiveActivity with the listed channels in AppConfig.items and its index in
 * AppConfig.position.
 */
public class LiveTvActivity extends ActivityContext {
    /**
     * Five columns on phones; a TV box uses six instead.
     */
    static final int GRID_SPAN_COUNT = 5;
    public Boolean isOver = false;
    public Boolean isScroll = false;
    public Boolean isLoading = false;
    public Boolean isPending = false;
    /**
     * 0 for panel categories, and 1 to 3 for the fixed ids 01 to 03; it is passed to
     * LiveTvLoadTask.
     */
    public int categoryType = 0;
    /**
     * Counted from 1; page 1 starts the category over, and higher pages are appended.
     */
    public int page = 1;
    /**
     * Index 3 is the first entry after the three fixed categories.
     */
    public int selectedPosition = 3;
    public String categoryId = "0";
    public ArrayList channels;
    public ArrayList<CategoryItem> categories;
    public LoadingDialog loadingDialog;
    public ProgressBar progressBar;
    public FrameLayout emptyView;
    public RecyclerView channelList;
    public RecyclerView categoryList;
    public ApiClient apiClient;
    public CategoryAdapter channelAdapter;
    public TextListAdapter categoryAdapter;
    public LiveTvLoadTask loadTask;
    public final TextWatcher searchWatcher = new CategorySearchWatcher(this, 2);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_live_tv;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        ((TextView) findViewById(R.id.live_title)).setText(getString(R.string.label_live_tv));
        findViewById(R.id.live_root).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        findViewById(R.id.live_back).setOnClickListener(new LiveTvClickListener(this, 0));
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.live_back).setVisibility(View.GONE);
        }
        findViewById(R.id.live_order).setOnClickListener(new LiveTvClickListener(this, 1));
        findViewById(R.id.live_search).setOnClickListener(new LiveTvClickListener(this, 2));
        progressBar = findViewById(R.id.live_progress);
        emptyView = findViewById(R.id.live_empty);
        channelList = findViewById(R.id.live_channels);
        categoryList = findViewById(R.id.live_categories);
        loadingDialog = new LoadingDialog(this);
        apiClient = new ApiClient(this, new LiveTvCallback(this, 1), 11, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, NetworkUtils.isTvBox(this) ? 6 : GRID_SPAN_COUNT);
        channelList.setLayoutManager(gridLayoutManager);
        RecyclerUtils.setupList(channelList);
        // Fixed size tells the grid that changes to its items do not change its own size.
        channelList.setHasFixedSize(true);
        channelList.addOnScrollListener(new InfiniteScrollListener(this, gridLayoutManager, 2));
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerUtils.setupList(categoryList);
        categoryList.setHasFixedSize(true);
        channels = new ArrayList();
        categories = new ArrayList<>();
        // Posted, so the lists above exist before the category load starts.
        new Handler().postDelayed(new LiveTvTask(this, 0), 0L);
    }

    /**
     * Loads the next page. Page 1 starts over on the selected category: protected categories
     * first ask for the parental password (whose callback calls loadChannels), the others load
     * at once. Later pages (the grid scrolled to its end) load at once.
     */
    public final void loadPage() {
        // The scroll request (isPending) is answered here. One that comes before the categories
        // are listed or while a page is loading is dropped, so page 1 is never loaded twice.
        isPending = false;
        // For example, a scroll to the end while page 2 is still loading finds isLoading true and
        // is dropped.
        if (categories.isEmpty() || isLoading) {
            return;
        }
        isLoading = true;
        // Pages after the first skip the password check, which page 1 of this category already
        // passed.
        if (page > 1) {
            loadChannels();
            return;
        }
        // The index is checked before get, because selectedPosition starts at 3 and may lie past a
        // short list.
        if (selectedPosition >= 0 && selectedPosition < categories.size()
                && NetworkUtils.isLocked(categories.get(selectedPosition).name)) {
            new SecurityDialog(this, selectedPosition, new LiveTvCallback(this, 4));
            return;
        }
        // An unlocked page-1 load goes through LiveTvTask 2, posted rather than run inline.
        new Handler().postDelayed(new LiveTvTask(this, 2), 0L);
    }

    /** Loads the next page (page) of the selected category; pages after the first are appended. */
    public final void loadChannels() {
        // isScroll tells the answer whether to append (page above 1) or to start the list over.
        isScroll = page > 1;
        isLoading = true;
        isPending = false;
        // The task is kept so that selectCategory can cancel it.
        loadTask = new LiveTvLoadTask(this, page, categoryId, categoryType, new LiveTvLoadCallback(this, 1));
        loadTask.execute();
    }

    /** Positions outside the categories are ignored. */
    public final void selectCategory(int pos) {
        if (pos < 0 || pos >= categories.size()) {
            return;
        }
        selectedPosition = pos;
        categoryId = categories.get(pos).id;
        categoryAdapter.setSelectedPosition(pos);
        // The previous page load must not add its channels to the new category.
        AsyncTask task = loadTask;
        if (task != null) {
            task.cancel(true);
        }
        // isLoading stays true through the switch, so a scroll during it cannot start a load. The
        // grid is cleared and refreshed meanwhile.
        isLoading = true;
        if (!channels.isEmpty()) {
            channels.clear();
        }
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
        // For example, categoryId 02 gives type 2, and any panel id gives 0.
        switch (categoryId) {
            case "01":
                categoryType = 1;
                break;
            case "02":
                categoryType = 2;
                break;
            case "03":
                categoryType = 3;
                break;
            default:
                categoryType = 0;
                break;
        }
        new Handler().postDelayed(new LiveTvTask(this, 1), 0L);
    }

    /** Shows the grid when channels are listed, else the empty view. */
    public final void updateEmptyState() {
        if (!channels.isEmpty()) {
            channelList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        channelList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The empty layout is inflated anew each time after the previous one is removed, so
        // repeated calls do not stack views.
        emptyView.removeAllViews();
        emptyView.addView(LayoutInflater.from(this).inflate(R.layout.my_empty_layout, emptyView, false));
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            // Android usually keeps the home key for itself; when it does arrive here, the app's
            // own home opens.
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
