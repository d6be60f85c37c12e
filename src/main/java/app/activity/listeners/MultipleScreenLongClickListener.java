/*
 * Long-press handler for the four screens of the multi-screen layout, where the mode picks which
 * screen view, player, options view, overlay and pause ids and title are passed to
 * showScreenOptions. Every branch returns true, which tells Android the long press was consumed,
 * so no click follows it.
 */
package app.activity.listeners;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.MultipleScreenActivity;

public final class MultipleScreenLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final MultipleScreenActivity activity;

    public MultipleScreenLongClickListener(MultipleScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Mode 0 uses the fields ending in 1, mode 1 those ending in 2, mode 2 those ending in 3,
        // and any other value those ending in 4, each with its own fixed pair of layout ids.
        switch (mode) {
            case 0:
                MultipleScreenActivity activity = this.activity;
                // Fields are read from the activity at long-press time, so a player replaced after
                // this listener was created is still picked up.
                activity.showScreenOptions(activity.screenView1, activity.player1, activity.optionsView1, R.id.overlay_stop_1, R.id.img_pause_1, activity.titleView1);
                return true;
            case 1:
                MultipleScreenActivity activity2 = this.activity;
                activity2.showScreenOptions(activity2.screenView2, activity2.player2, activity2.optionsView2, R.id.overlay_stop_3, R.id.img_pause_3, activity2.titleView2);
                return true;
            case 2:
                MultipleScreenActivity activity3 = this.activity;
                activity3.showScreenOptions(activity3.screenView3, activity3.player3, activity3.optionsView3, R.id.overlay_stop_2, R.id.img_pause_2, activity3.titleView3);
                return true;
            default:
                MultipleScreenActivity activity4 = this.activity;
                activity4.showScreenOptions(activity4.screenView4, activity4.player4, activity4.optionsView4, R.id.overlay_stop_0, R.id.img_pause_0, activity4.titleView4);
                return true;
        }
    }
}
