/*
 * Shows series in a grid that is paged by category, with a category list beside it and a search
 * watcher. Startup posts SeriesLoadTask 0. selectCategory cancels any running ListLoadTask, clears
 * the grid, derives categoryType from the category id and posts SeriesLoadTask 1. loadSeries
 * starts a new ListLoadTask from the current page, categoryId and categoryType, with
 * SeriesCallback 1 as its callback, and keeps it in loadTask so the next category switch can
 * cancel it. openSelected only goes ahead for a locked category name through a SecurityDialog.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import listeners.CategorySearchWatcher;
import app.activity.listeners.SeriesListClickListener;
import app.activity.listeners.SeriesNavigator;
import app.activity.listeners.SeriesLoadTask;
import app.activity.listeners.SeriesCallback;
import app.activity.listeners.InfiniteScrollListener;

import app.adapter.TextListAdapter;
import app.adapter.ContentAdapter;

import app.loader.ListLoadTask;


import security.SecurityDialog;

import dialog.LoadingDialog;

import recycler.RecyclerUtils;

import model.CategoryItem;

import util.NetworkUtils;


import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;

import cydaza.pro.R;

public class SeriesActivity extends ActivityContext {
    public ApiClient apiClient;
    public FrameLayout emptyContainer;
    public LoadingDialog loadingDialog;
    public TextListAdapter categoryAdapter;
    public RecyclerView categoryList;
    public ArrayList categories;
    public ContentAdapter seriesAdapter;
    public ArrayList seriesList;
    public RecyclerView seriesGrid;
    public ProgressBar progressBar;
    /**
     * Holds the most recent ListLoadTask, so that selectCategory can cancel it before a new
     * category starts loading.
     */
    public ListLoadTask loadTask;
    public Boolean isRefreshing = Boolean.FALSE;
    public Boolean isLoading = Boolean.FALSE;
    public Boolean isLastPage = Boolean.FALSE;
    /**
     * Page number handed to each ListLoadTask. Starts at 1.
     */
    public int page = 1;
    /**
     * Category id sent with each load. It is "0" until selectCategory stores the id of the chosen
     * item.
     */
    public String categoryId = "0";
    /**
     * Stays 0 unless the selected category id is exactly "01", "02" or "03", which set it to 1, 2
     * or 3.
     */
    public int categoryType = 0;
    /**
     * Index into categories that openSelected reads. Because it starts at 1, categories must hold
     * at least two items if openSelected runs before any selectCategory call.
     */
    public int selectedPosition = 1;
    /**
     * Built during construction, before onCreate has looked up any views or created the lists.
     */
    public final CategorySearchWatcher searchWatcher = new CategorySearchWatcher(this, 6);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_empty;
    }

    public final void loadSeries() {
        // Reads page, categoryId and categoryType at call time, so callers must set those fields
        // first. The task is stored before execute so that a later cancel reaches this instance.
        ListLoadTask listLoadTask = new ListLoadTask(this, this.page, this.categoryId, this.categoryType, new SeriesCallback(this, 1));
        this.loadTask = listLoadTask;
        listLoadTask.execute(new String[0]);
    }

    public final void openSelected() {
        // The category's name, not its id, decides whether the PIN-style SecurityDialog with
        // SeriesNavigator 4 is shown.
        if (NetworkUtils.isLocked(((CategoryItem) this.categories.get(this.selectedPosition)).name)) {
            new SecurityDialog(this, this.selectedPosition, new SeriesNavigator(this, 4));
        } else {
            // A zero delay still defers SeriesLoadTask 2 until the current message on this
            // thread's looper has finished.
            new Handler().postDelayed(new SeriesLoadTask(this, 2), 0L);
        }
    }

    public final void selectCategory(int position) {
        // Out-of-range positions are ignored and leave the current selection, the list and any
        // running load untouched. This covers -1 and every index once categories is empty.
        if (position < 0 || position >= this.categories.size()) {
            return;
        }
        this.selectedPosition = position;
        this.categoryId = ((CategoryItem) this.categories.get(position)).id;
        this.categoryAdapter.setSelectedPosition(position);
        // A task cancelled through AsyncTask's cancel delivers onCancelled instead of
        // onPostExecute, so the previous category's result is not posted through the normal path.
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        // The list is cleared before the adapter is notified, so the grid never draws stale rows.
        // isLoading blocks late results and scroll requests until SeriesLoadTask 1 resets it.
        this.isLoading = Boolean.TRUE;
        if (!this.seriesList.isEmpty()) {
            this.seriesList.clear();
        }
        RecyclerView.Adapter adapter = this.seriesAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Example: id "02" sets categoryType to 2, while "2", "10" or "0" fall through to the
        // default 0.
        final String id = ((CategoryItem) this.categories.get(position)).id;
        switch (id) {
            case "01":
                this.categoryType = 1;
                break;
            case "02":
                this.categoryType = 2;
                break;
            case "03":
                this.categoryType = 3;
                break;
            default:
                this.categoryType = 0;
                break;
        }
        // Posted with zero delay on this thread's looper, so the load runs only after
        // selectCategory and its caller have returned.
        new Handler().postDelayed(new SeriesLoadTask(this, 1), 0L);
    }

    /**
     * The grid and the empty layout swap visibility according to whether seriesList holds
     * anything.
     */
    public final void updateEmptyView() {
        if (!this.seriesList.isEmpty()) {
            // The grid and the empty view are never shown together.
            this.seriesGrid.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        this.seriesGrid.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        // Clearing the container first stops repeated calls from stacking several copies of the
        // empty layout.
        this.emptyContainer.removeAllViews();
        // Inflated with a null parent, so the layout_* attributes on the empty layout's root are
        // not applied inside the FrameLayout.
        this.emptyContainer.addView(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty_content, (ViewGroup) null));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.series));
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        // The listener is attached on every device, even though on a TV box the icon is hidden
        // right after.
        findViewById(R.id.appbar_icon).setOnClickListener(new SeriesListClickListener(this, 0));
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.appbar_icon).setVisibility(View.GONE);
        }
        this.progressBar = findViewById(R.id.loading_progress);
        this.emptyContainer = findViewById(R.id.empty_container);
        this.seriesGrid = findViewById(R.id.content_grid);
        this.categoryList = findViewById(R.id.text_list);
        this.loadingDialog = new LoadingDialog(this);
        this.apiClient = new ApiClient(this, new SeriesNavigator(this, 1), 11, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(1);
        // Six columns on a TV box, five elsewhere. The scroll listener below receives this same
        // layout manager.
        gridLayoutManager.setSpanCount(NetworkUtils.isTvBox(this) ? 6 : 5);
        this.seriesGrid.setLayoutManager(gridLayoutManager);
        RecyclerUtils.setupList(this.seriesGrid);
        this.seriesGrid.setHasFixedSize(true);
        this.seriesGrid.addOnScrollListener(new InfiniteScrollListener(this, gridLayoutManager, 6));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        this.categoryList.setLayoutManager(linearLayoutManager);
        RecyclerUtils.setupList(this.categoryList);
        this.categoryList.setHasFixedSize(true);
        findViewById(R.id.fab_refresh).setOnClickListener(new SeriesListClickListener(this, 1));
        findViewById(R.id.fab_sort).setOnClickListener(new SeriesListClickListener(this, 2));
        // Both lists must exist before SeriesLoadTask 0 is posted, because selectCategory,
        // openSelected and updateEmptyView read them without null checks.
        this.seriesList = new ArrayList();
        this.categories = new ArrayList();
        // The initial load is posted as the last step, after every view, adapter target and list
        // above is in place.
        new Handler().postDelayed(new SeriesLoadTask(this, 0), 0L);
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.loadingDialog;
        // A loading dialog that is still showing is cancelled before super.onDestroy, so it does
        // not outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // On this screen Back closes the activity straight away with finish, with no exit
                // confirmation.
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
