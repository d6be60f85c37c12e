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

/**
 * Mode affects only onItemClick. Mode 0 hands the position to the adapter. Any other mode posts an
 * ActionRunnable. The other callbacks behave the same for every mode.
 */
public final class PlaylistLiveTvCallback implements ItemSelectListener,
        EpgListener, SelectionListener, OrderSavedCallback, PasswordVerifiedCallback {

    public final int mode;

    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvCallback(PlaylistLiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void forwardClick(int i) {
        this.activity.apiClient.F(i);
    }

    private void postSelection(int i) {
        int i2 = PlaylistLiveTvActivity.DEFAULT_ZERO;
        this.activity.getClass();
        // A zero delay still queues the work on the current thread's looper. It runs only after
        // the present callback returns.
        new Handler()
                .postDelayed(
                        new ActionRunnable(i, 1, this.activity),
                        0L);
    }

    @Override
    public final void onItemClick(int i) {
        switch (this.mode) {
            case 0:
                this.forwardClick(i);
                return;
            default:
                this.postSelection(i);
        }
    }

    @Override
    public final void onPasswordVerified() {
        int i = PlaylistLiveTvActivity.DEFAULT_ZERO;
        this.activity.startFetch();
    }

    @Override
    public void onOrderSaved() {
        int i = PlaylistLiveTvActivity.DEFAULT_ZERO;
        this.activity.getClass();
        new Handler().postDelayed(
                new PlaylistLiveTvTask(this.activity, 3), 0L);
    }

    @Override
    public void onEpisodeSelected(int position) {
        int i = PlaylistLiveTvActivity.DEFAULT_ZERO;
        this.activity.getClass();
        Intent intent = new Intent(activity, PlayerLiveActivity.class);
        // The player reads the index and list from static AppConfig. The list is replaced rather
        // than appended, so the index refers to loadedItems.
        AppConfig.position = position;
        ArrayList arrayList = AppConfig.items;
        if (!arrayList.isEmpty())
            arrayList.clear();
        arrayList.addAll(activity.loadedItems);
        activity.startActivity(intent);
    }
}
