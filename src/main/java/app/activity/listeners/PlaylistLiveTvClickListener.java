/*
 * Routes clicks on the live TV playlist screen by mode. Mode 0 closes the activity, and mode 1
 * opens the order setting dialog. Any other mode opens the search screen, tagged as coming from
 * the live playlist.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import dialog.OrderSettingDialog;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.SearchActivity;

public final class PlaylistLiveTvClickListener implements View.OnClickListener {

    public final int mode;
    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvClickListener(PlaylistLiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void close(View view) {
        activity.finish();
    }

    private void showOrderDialog(View view) {
        // Only constructing the dialog happens here. Its callback uses mode 3, so a saved order
        // later re-selects the current category through PlaylistLiveTvTask.
        new OrderSettingDialog(activity, 1, new PlaylistLiveTvCallback(activity, 3));
    }

    private void openSearch(View view) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The key "page" and value "LivePlaylist" are plain strings, so they must stay in step
        // with whatever reads this intent.
        intent.putExtra("page", "LivePlaylist");
        activity.startActivity(intent);
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.close(v);
                return;
            case 1:
                this.showOrderDialog(v);
                return;
            default:
                this.openSearch(v);
        }
    }
}
