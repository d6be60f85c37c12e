/*
 * Serves as the callback of BlackPantherActivity's confirm dialogs. onConfirm clears the dates of
 * one catalogue, chosen by kind, through the activity's clear methods. onSubmit signs out: it
 * wipes the cached catalogue JSON and sizes in the streambox_json preferences, empties the
 * database and the stored login, and restarts the task at sign-in. When nobody is logged in, it
 * only opens sign-in.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.ui.BlackPantherActivity;

import app.ui.listener.AcceptCallback;
import app.ui.listener.ConfirmCallback;
import app.ui.listener.SubmitCallback;

/**
 * Confirm clears the dates of one section. Submit ends the session if someone is logged in,
 * otherwise it just opens sign-in.
 */
public final class BlackPantherSignOutAction implements AcceptCallback, SubmitCallback, ConfirmCallback {

    /**
     * Selects which dates onConfirm clears; the date long-press listener passes 4, 3 or 2.
     */
    public final int kind;
    public final BlackPantherActivity activity;

    public BlackPantherSignOutAction(final BlackPantherActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

        BlackPantherActivity context;
        // There is no case 1, so kinds 1 and 4 fall through to the default and clear the TV dates
        // like kind 0.
        switch (this.kind) {
            case 0:
                context = this.activity;

                context.clearTvDates();

                break;
            case 2:
                context = this.activity;

                context.clearSeriesDates();


                break;
            case 3:
                context = this.activity;

                context.clearMoviesDates();


                break;
            default:
                context = this.activity;

                context.clearTvDates();

        }
    }

    @Override
    public void onSubmit() {
        BlackPantherActivity target = this.activity;
        // Built once before the branch, so only its flags and its "from" extra differ between the
        // two paths.
        Intent signIn = new Intent((Context)target, SignInDeviceActivity.class);
        if (target.accountSettings.isLoggedIn()) {

            // The cached live, movie and series lists, their categories and their sizes are all
            // kept in this preferences file.
            SharedPreferences.Editor editor = target.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).edit();
            // Setting the sizes to 0 makes LoadCountsTask show 0 on its next read. Putting a null
            // string removes that key.
            editor.putInt("live_size_all", 0);
            editor.putString("json_live", (String)null);
            editor.putString("json_live_cat", (String)null);
            editor.putInt("movie_size_all", 0);
            editor.putString("json_movie", (String)null);
            editor.putString("json_movie_cat", (String)null);
            editor.putInt("series_size_all", 0);
            editor.putString("json_series", (String)null);
            // The apply at the end of the chain writes all the puts above in one go.
            editor.putString("json_series_cat", (String)null).apply();
            // The database is cleared after the preferences edit is queued; apply doesn't block,
            // so the disk write may still be pending at this point.
            target.databaseHelper.clearAll();
            target.accountSettings.clearLogin();
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so nothing from the
            // signed-in session stays beneath sign-in.
            signIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            signIn.putExtra("from", "");
            Toast.makeText(target, target.getString(R.string.end_session_ntxt), Toast.LENGTH_SHORT).show();
        } else {
            // The "from" extra is empty after a sign-out and "app" when nobody was logged in.
            signIn.putExtra("from", "app");
        }
        target.startActivity(signIn);
        // Finished after starting sign-in, so going back does not return to this screen.
        target.finish();
    }
}
