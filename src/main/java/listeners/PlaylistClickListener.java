/*
 * Header button handler of the playlist filter screen: kind 0 finishes the screen, any other kind
 * opens the order dialog.
 */
package listeners;

import android.view.View;

import cydaza.pro.activity.FilterPlaylistActivity;
import dialog.OrderSettingDialog;

/**
 * Header buttons of the playlist filter screen: 0 back, 1 the sort order of the channels.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final FilterPlaylistActivity activity;
    public final int kind;

    public PlaylistClickListener(FilterPlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
        } else {
            // The dialog's callback is a kind-0 PlaylistLoadCallback, whose onOrderSaved reselects
            // the current group so it reloads in the new order.
            new OrderSettingDialog(activity, 1, new PlaylistLoadCallback(activity, 0));
        }
    }
}
