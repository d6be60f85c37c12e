/*
 * onCreate builds the helpers and the list, then starts MediaLoadTask mode 1 last. setEmpty
 * decides from categoryList alone, so calling it before the list is filled shows the placeholder.
 * Row taps go through apiClient, which reports to EpgOpenListener.
 */
package cydaza.pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;
import app.activity.listeners.EpgOpenListener;
import app.activity.listeners.MediaLoadTask;
import app.tasks.ActivityContext;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import model.CategoryItem;
import recycler.RecyclerUtils;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * The TV guide's first step: the live TV categories of the stored catalogue. A tap opens the EPG
 * screen chosen in the settings for that category (EpgOpenListener).
 */
public class CategoriesActivity extends ActivityContext implements View.OnClickListener {
    public LoadingDialog progressDialog;
    /**
     * Final, so whatever fills it adds to this one instance rather than replacing it.
     */
    public final ArrayList<CategoryItem> categoryList = new ArrayList<>();
    public DatabaseHelper dbHelper;
    public AccountSettings prefsHelper;
    public RecyclerView recyclerView;
    public FrameLayout emptyContainer;
    /** Click gate of the rows: counts the open, then EpgOpenListener opens the category's EPG. */
    public ApiClient apiClient;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_categories;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        findViewById(R.id.back_button).setOnClickListener(this);
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.back_button).setVisibility(View.GONE);
        }
        progressDialog = new LoadingDialog(this);
        dbHelper = new DatabaseHelper(this);
        prefsHelper = new AccountSettings(this);
        apiClient = new ApiClient(this, new EpgOpenListener(this), 11, false);
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerUtils.setupList(recyclerView);
        // setHasFixedSize lets RecyclerView skip re-measuring itself when the adapter contents
        // change, since its size comes from the layout and not from the rows.
        recyclerView.setHasFixedSize(true);
        // Started last, once recyclerView, emptyContainer and the helpers are set up.
        new MediaLoadTask(this, 1).execute();
    }

    /** Shows the list, or the empty placeholder when there is no category. */
    public final void setEmpty() {
        if (!categoryList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // On a TV box, focus moves to the list so the D-pad can move within it.
            if (NetworkUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Clearing first means repeated calls show one placeholder rather than a stack of
            // them.
            emptyContainer.removeAllViews();
            // Inflated without a parent, so the placeholder's own layout params are dropped;
            // addView then gives it the container's defaults.
            View placeholder = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.placeholder_no_items, null);
            // The retry button is hidden because this screen wires no retry action.
            placeholder.findViewById(R.id.placeholder_buttonRetry).setVisibility(View.GONE);
            emptyContainer.addView(placeholder);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the back button is registered with this listener, so every click here closes the
        // screen.
        finish();
    }

    @Override
    public final void onDestroy() {
        // A loading dialog left showing would leak its window once the screen is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key-down Back closes the screen like the back button, which is hidden on TV boxes.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
