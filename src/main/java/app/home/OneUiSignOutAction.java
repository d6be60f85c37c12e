/*
 * Handles the answers of the home screen's sign-out and refresh prompts. onSubmit either clears
 * the stored catalogue and login and restarts sign-in on a fresh task, or just opens sign-in from
 * the app. onConfirm reloads the section chosen by mode. Both work on the activity given at
 * construction, reading its accountSettings and dataHelper and calling its refresh methods.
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
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.ui.OneUIActivity;

public final class OneUiSignOutAction implements SubmitCallback, AcceptCallback, ConfirmCallback {
    /**
     * Chooses what onConfirm reloads: 2 series, 3 movies, and any other value live TV.
     */
    public final int mode;
    public final OneUIActivity activity;

    public OneUiSignOutAction(OneUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * When signed in, this clears the cached catalog data and the login, then starts sign-in as a
     * new task so the back stack is dropped, with from set to "". Otherwise from is "app". The
     * activity finishes in both cases.
     */
    @Override
    public void onSubmit() {
        Intent intent = new Intent(activity, SignInDeviceActivity.class);
        if (activity.accountSettings.isLoggedIn()) {
            // Drop the cached catalog data before going back to sign-in.
            SharedPreferences.Editor editor = activity.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).edit();
            // Sizes drop to 0 and putString with null removes each JSON key, so the next load
            // finds no cached catalogue and has to fetch it again.
            editor.putInt("live_size_all", 0);
            editor.putString("json_live", null);
            editor.putString("json_live_cat", null);
            editor.putInt("movie_size_all", 0);
            editor.putString("json_movie", null);
            editor.putString("json_movie_cat", null);
            editor.putInt("series_size_all", 0);
            editor.putString("json_series", null);
            editor.putString("json_series_cat", null);
            editor.apply();
            // Local data and the stored login are cleared before sign-in starts, so the sign-in
            // screen opens in a logged-out state.
            activity.dataHelper.clearAll();
            activity.accountSettings.clearLogin();
            // CLEAR_TASK only works together with NEW_TASK; the pair removes every activity of the
            // old task, so Back cannot return to the signed-in home.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(activity, activity.getString(R.string.signed_out), Toast.LENGTH_SHORT).show();
        } else {
            // Nothing to clear here and the task is not reset; "app" lets sign-in tell that it was
            // opened from within the app.
            intent.putExtra("from", "app");
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onConfirm() {

        // Only 2 and 3 have their own case; 0, 1 and any unknown mode reload live TV.
        switch (mode) {
            case 2 -> activity.refreshSeries();
            case 3 -> activity.refreshMovies();
            default -> activity.refreshTv();
        }
    }
}
