/*
 * Acts as the adapter, dialog and EPG callback for the live TV screen, with one class implementing
 * several listener interfaces. The mode given to the constructor matters only in onItemClick; the
 * password, order and selection callbacks act the same for every mode. Every callback reads or
 * drives state on the host activity.
 */
package app.activity.listeners;

import android.content.Intent;

import java.util.ArrayList;

import app.adapter.ItemSelectListener;
import app.adapter.SelectionListener;
import app.ui.listener.OrderSavedCallback;
import app.ui.listener.PasswordVerifiedCallback;
import config.AppConfig;
import app.callback.EpgListener;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;

public final class LiveTvCallback implements SelectionListener, EpgListener, ItemSelectListener, OrderSavedCallback, PasswordVerifiedCallback {
    public final int mode;
    public final LiveTvActivity host;

    public LiveTvCallback(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Mode 0 forwards the click to the host's apiClient; any other mode treats the position as
        // a category row.
        switch (mode) {
            case 0:
                host.apiClient.openItem(position);
                return;
            default:
                LiveTvActivity activity = host;
                // Clicking the category that is already selected does nothing, so the same
                // category is not selected again.
                if (activity.selectedPosition != position) {
                    activity.selectCategory(position);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPasswordVerified() {
        LiveTvActivity activity = host;
        activity.loadChannels();
    }

    @Override
    public void onOrderSaved() {
        LiveTvActivity activity = host;
        // Reapplies the selection of the current category once the order setting is saved.
        activity.selectCategory(activity.selectedPosition);
    }

    @Override
    public void onEpisodeSelected(int position) {
        LiveTvActivity activity = host;
        try {
            // The static AppConfig position and item list are overwritten before
            // PlayerLiveActivity starts, so both describe the host's current channel set.
            AppConfig.position = position;
            ArrayList playList = AppConfig.items;
            if (!playList.isEmpty()) {
                playList.clear();
            }
            playList.addAll(activity.channels);
            activity.startActivity(new Intent(activity, PlayerLiveActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
