/*
 * Handles clicks on LocalStorageActivity in one of two ways chosen by mode. Mode 0 opens the
 * system video picker once permission is granted. Any other mode sets the stored login type to
 * "none", returns to SelectPlayerActivity and closes this screen.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.view.View;

import helper.ContextHelper;
import cydaza.pro.activity.SelectPlayerActivity;
import cydaza.pro.activity.ui.LocalStorageActivity;

public final class LocalStorageClickListener implements View.OnClickListener {

    public final LocalStorageActivity activity;
    public final int mode;

    public LocalStorageClickListener(LocalStorageActivity localStorageActivity, int mode) {
        this.mode = mode;
        this.activity = localStorageActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        LocalStorageActivity localStorageActivity = this.activity;
        switch (mode) {
            case 0:
                // Boolean.TRUE.equals treats a null permission answer the same as false, so
                // nothing opens.
                if (Boolean.TRUE.equals(localStorageActivity.hasPermission(2))) {
                    // The result comes back to the activity's onActivityResult with request code
                    // 12.
                    localStorageActivity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 12);
                    return;
                }
                return;
            default:
                new ContextHelper(localStorageActivity, 16);
                SharedPreferences.Editor edit = localStorageActivity.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE).edit();
                edit.putString("login_type", "none");
                // apply() commits to memory at once and writes to disk in the background, so the
                // new login type is visible before SelectPlayerActivity starts.
                edit.apply();
                Intent intent = new Intent(localStorageActivity, SelectPlayerActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing
                // SelectPlayerActivity are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("from", "");
                localStorageActivity.startActivity(intent);
                // finish() removes this screen, so Back does not return to it.
                localStorageActivity.finish();
                return;
        }
    }
}
