/*
 * Serves as the callback for channel and category lists, the order dialog and the password check
 * of the live TV playlist screen. Only onItemClick depends on mode. Mode 0 opens the tapped
 * channel through the activity's API client, and any other mode posts a selection runnable. The
 * other callbacks ignore mode: they start a fetch, re-select the current category, or hand the
 * loaded channels to the live player.
 */
package app.activity.listeners;

import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;

import app.adapter.ItemSelectListener;
import app.adapter.SelectionListener;
import app.callback.EpgListener;
import config.AppConfig;
import app.ui.listener.OrderSavedCallback;
import app.ui.listener.PasswordVerifiedCallback;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;

public final class PlaylistLiveTvCallback implements ItemSelectListener,
        EpgListener, SelectionListener, OrderSavedCallback, PasswordVerifiedCallback {

    public final int mode;

    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvCallback(PlaylistLiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void forwardClick(int position) {
        this.activity.apiClient.openItem(position);
    }

    private void postSelection(int position) {
        // A zero delay still defers the selection until the current click callback has returned.
        new Handler()
                .postDelayed(
                        new ActionRunnable(position, 1, this.activity),
                        0L);
    }

    @Override
    public final void onItemClick(int position) {
        switch (this.mode) {
            case 0:
                this.forwardClick(position);
                return;
            default:
                this.postSelection(position);
        }
    }

    @Override
    public final void onPasswordVerified() {
        this.activity.startFetch();
    }

    @Override
    public void onOrderSaved() {
        // Task mode 3 falls into the default branch of PlaylistLiveTvTask, which re-selects
        // activity.currentIndex, so the saved order is applied to the current category.
        new Handler().postDelayed(
                new PlaylistLiveTvTask(this.activity, 3), 0L);
    }

    @Override
    public void onEpisodeSelected(int position) {
        Intent intent = new Intent(activity, PlayerLiveActivity.class);
        // The player activity receives its list and start index through the static AppConfig
        // fields, not intent extras. These must be filled before startActivity. The clear then
        // addAll replaces any earlier list, e.g. 40 loaded channels give exactly 40 entries.
        AppConfig.position = position;
        ArrayList arrayList = AppConfig.items;
        if (!arrayList.isEmpty())
            arrayList.clear();
        arrayList.addAll(activity.loadedItems);
        activity.startActivity(intent);
    }
}
