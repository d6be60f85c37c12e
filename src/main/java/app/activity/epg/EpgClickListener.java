/*
 * Routes EPGTwoActivity's taps and its programme-load callbacks through one class whose mode is
 * fixed at construction. The watch action reads the activity's selectedPosition and channels and
 * copies them into AppConfig's shared play list before it starts the live player. The callback
 * methods only touch the activity's views.
 */
package app.activity.epg;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import callbacks.EpgCallback;
import config.AppConfig;
import cydaza.pro.R;
import cydaza.pro.activity.epg.EPGTwoActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;

/**
 * Buttons and the programme request of EPGTwoActivity: mode 0 watches the selected channel,
 * mode 1 closes the guide, mode 2 receives the selected channel's short EPG.
 */
public final class EpgClickListener implements View.OnClickListener, EpgCallback {
    public final int mode;
    public final EPGTwoActivity activity;

    public EpgClickListener(EPGTwoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // A position of -1, or one past the end of the list, starts nothing, which keeps
                // the player's index inside the copied list.
                if (activity.selectedPosition < 0 || activity.selectedPosition >= activity.channels.size()) {
                    return;
                }
                // The player plays AppConfig.items at AppConfig.position: the guide's channels.
                AppConfig.position = activity.selectedPosition;
                ArrayList playList = AppConfig.items;
                // Cleared first because AppConfig.items is one shared list: otherwise the channels
                // would be appended to whatever the player last held, and the index would point at
                // the wrong entry.
                playList.clear();
                playList.addAll(activity.channels);
                activity.startActivity(new Intent(activity, PlayerLiveActivity.class));
                return;
            }
            default:
                // Every mode other than 0 closes the guide.
                activity.finish();
        }
    }

    @Override
    public final void onStart() {
        // The spinner appears as soon as the short-EPG request starts.
        activity.findViewById(R.id.epg_programs_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResult(ArrayList items) {
        activity.showPrograms(items);
    }
}
