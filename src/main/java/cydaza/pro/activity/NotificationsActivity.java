/*
 * Shows the shared notification list from AppConfig as a vertical list, or a "no items"
 * placeholder when it is empty. onCreate locks landscape, applies the common screen setup and
 * wires the back button. It attaches a MainAdapter only when items exist, then
 * updateListVisibility decides whether the list or the placeholder is visible. Back closes the
 * screen and Home goes to the home screen.
 */
package cydaza.pro.activity;

import app.callback.DialogHolder;

import app.adapter.MainAdapter;

import app.tasks.ActivityContext;

import components.ClickListener;

import config.AppConfig;

import recycler.RecyclerUtils;

import util.NetworkUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

public class NotificationsActivity extends ActivityContext {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notifications;
    }

    public RecyclerView recyclerView;
    public FrameLayout placeholderContainer;

    /**
     * Reads AppConfig.notificationList directly, so the result reflects whatever the shared list
     * holds at call time.
     */
    public final void updateListVisibility() {
        if (!AppConfig.notificationList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            placeholderContainer.setVisibility(View.GONE);
            // On TV boxes the list takes focus so the remote's D-pad can move through the items.
            if (NetworkUtils.isTvBox(this)) {
                recyclerView.requestFocus();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            placeholderContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from stacking several placeholders in the
            // container.
            placeholderContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View placeholder = inflater.inflate(R.layout.placeholder_no_items, null);
            // Hide the retry button for an empty list
            placeholder.findViewById(R.id.placeholder_buttonRetry).setVisibility(View.GONE);
            placeholderContainer.addView(placeholder);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.layout_mainTop).setBackgroundResource(NetworkUtils.getBackgroundRes(this));

        View leftBtn = findViewById(R.id.leftButton);
        leftBtn.setOnClickListener(new ClickListener(9, this));

        if (NetworkUtils.isTvBox(this)) {
            // TV boxes go back with the remote, so the on-screen back button is hidden there.
            findViewById(R.id.leftButton).setVisibility(View.GONE);
        }

        placeholderContainer = findViewById(R.id.placeholderContainer);
        recyclerView = findViewById(R.id.recyclerViewItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerUtils.setupList(recyclerView);
        recyclerView.setHasFixedSize(true);

        ArrayList list = AppConfig.notificationList;
        // With an empty list no adapter is set, and the placeholder shown by updateListVisibility
        // takes the list's place.
        if (!list.isEmpty()) {
            MainAdapter adapter = new MainAdapter(list, new DialogHolder(9, this), 2);
            recyclerView.setAdapter(adapter);
        }

        updateListVisibility();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press (ACTION_DOWN) is handled here; other actions and other keys fall through
        // to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
