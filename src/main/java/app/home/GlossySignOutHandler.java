/*
 * Backs two dialogs for a GlossyActivity. onConfirm clears one stored date chosen by mode.
 * onSubmit ends the session and opens SignInDeviceActivity. When logged in, it first removes the
 * cached catalogue data, empties the database and clears the login, then restarts the task;
 * otherwise it only switches screens. In both cases the current activity finishes.
 */
package app.home;

import app.ui.listener.AcceptCallback;
import app.ui.listener.ConfirmCallback;
import app.ui.listener.SubmitCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.ui.GlossyActivity;

public final class GlossySignOutHandler implements SubmitCallback, AcceptCallback, ConfirmCallback {
    // 1, 2 = TV date, 3 = series date, anything else = movies date
    public final int mode;
    public final GlossyActivity activity;

    public GlossySignOutHandler(GlossyActivity glossyActivity, int mode) {
        this.mode = mode;
        this.activity = glossyActivity;
    }

    @Override
    public void onConfirm() {
        // Modes 1 and 2 both clear the TV date. GlossyLongClickListener passes 2 for TV, 3 for
        // series and 4 for movies.
        switch (this.mode) {
            case 1: {
                this.activity.clearTvDate();
                return;
            }
            case 2: {
                this.activity.clearTvDate();
                return;
            }
            case 3: {
                this.activity.clearSeriesDate();
                return;
            }
            default: {
                this.activity.clearMovieDate();
                return;
            }
        }
    }

    @Override
    public void onSubmit() {
        Intent intent = new Intent(this.activity, SignInDeviceActivity.class);
        if (this.activity.accountSettings.isLoggedIn()) {
            // In the streambox_json preferences, each catalogue (live, movie, series) gets its
            // size reset to 0 and both JSON strings removed; putString with null removes the key.
            SharedPreferences.Editor edit = this.activity.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).edit();
            edit.putInt("live_size_all", 0);
            edit.putString("json_live", null);
            edit.putString("json_live_cat", null);
            edit.putInt("movie_size_all", 0);
            edit.putString("json_movie", null);
            edit.putString("json_movie_cat", null);
            edit.putInt("series_size_all", 0);
            edit.putString("json_series", null);
            edit.putString("json_series_cat", null);
            edit.apply();
            this.activity.databaseHelper.clearAll();
            this.activity.accountSettings.clearLogin();
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return
            // to screens opened under the old session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The from extra is empty after a logout and "app" when nobody was logged in.
            intent.putExtra("from", "");
            Toast.makeText(this.activity, this.activity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        this.activity.startActivity(intent);
        // finish runs on both paths, so this activity closes even when the task is not cleared.
        this.activity.finish();
    }
}
