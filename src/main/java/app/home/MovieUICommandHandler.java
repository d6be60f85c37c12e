/*
 * Acts as the callback for MovieUIActivity's dialogs, with one mode shared across three callback
 * interfaces. onConfirm uses the mode to refresh the live, movie or series section. onSubmit
 * ignores the mode and leaves for UsersListActivity, clearing all cached data and the login first
 * when the user is logged in.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.ui.listener.AcceptCallback;
import app.ui.listener.ConfirmCallback;
import app.ui.listener.SubmitCallback;
import cydaza.pro.R;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.ui.MovieUIActivity;

public final class MovieUICommandHandler implements AcceptCallback, SubmitCallback, ConfirmCallback {

    public final MovieUIActivity activity;
    public final int mode;

    public MovieUICommandHandler(MovieUIActivity movieUIActivity, int mode) {
        this.mode = mode;
        this.activity = movieUIActivity;
    }

    @Override
    public final void onConfirm() {
        int mode = this.mode;
        MovieUIActivity movieUIActivity = this.activity;
        // Modes 0 and 3 refresh live and mode 2 refreshes movies. Every other mode, 1 and 4
        // included, refreshes series.
        switch (mode) {
            case 0:
            case 3:
                movieUIActivity.refreshLive();
                return;
            case 2:
                movieUIActivity.refreshMovies();
                return;
            default:
                movieUIActivity.refreshSeries();
                return;
        }
    }

    @Override
    public final void onSubmit() {
        MovieUIActivity movieUIActivity = this.activity;
        Intent intent = new Intent(movieUIActivity, UsersListActivity.class);
        if (movieUIActivity.settings.isLoggedIn()) {
            // Resets the three list sizes to 0 and sets the cached JSON strings to null. In
            // SharedPreferences, putting a null string removes that key.
            SharedPreferences.Editor edit = movieUIActivity.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).edit();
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
            // The database and the stored login are cleared after the preferences edit has been
            // applied.
            movieUIActivity.dbHelper.clearAll();
            movieUIActivity.settings.clearLogin();
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK: no screen of the
            // signed-out session stays on the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(movieUIActivity, movieUIActivity.getString(R.string.err_u_l), Toast.LENGTH_SHORT).show();
        } else {
            // When not logged in, no flags are set, no data is cleared and "from" is "app" rather
            // than empty.
            intent.putExtra("from", "app");
        }
        movieUIActivity.startActivity(intent);
        // The activity is finished on both paths.
        movieUIActivity.finish();
    }
}
