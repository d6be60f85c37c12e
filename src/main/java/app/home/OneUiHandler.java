/*
 * Drives OneUIActivity's loading UI for one catalogue, picked by kind, and also stores the result
 * of a sign-in. onStart shows the progress dialog and the catalogue's progress views, resets the
 * counter and posts the first phase of a progress runner. onResult dismisses the dialog. On
 * success it posts the second phase, stamps the load date, and refreshes the date view and the
 * counts; on failure it clears the date and hides the bar. The counters, bars and handlers are
 * fields of the activity, and each kind works on its own set.
 */
package app.home;

import settings.AccountSettings;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.ui.OneUIActivity;

import toast.ToastUtils;
import callbacks.CatalogueRefreshListener;
import callbacks.LoginListener;

/**
 * Load callbacks for OneUIActivity. Kind 1 is series, kind 2 is movies and any other value is TV.
 */
public final class OneUiHandler implements LoginListener, CatalogueRefreshListener {
    /**
     * Selects which catalogue's views, counter and handler both load callbacks touch.
     */
    public final int kind;
    public final OneUIActivity activity;

    public OneUiHandler(final OneUIActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                break;
            case 1:

                // The dialog opened here is dismissed at the start of onResult, whatever the
                // status.
                this.activity.progressDialog.show();
                this.activity.findViewById(R.id.series_progress_main).setVisibility(View.VISIBLE);
                this.activity.seriesProgressBar.setVisibility(View.VISIBLE);
                // The first-phase runner only advances while the counter is below 50. Without this
                // reset, a counter left at 100 by an earlier load would leave the bar frozen.
                this.activity.seriesProgress = 0;
                // Setting the bar directly repaints it at 0 before the first tick, which comes 20
                // ms later.
                this.activity.seriesProgressBar.setProgress(this.activity.seriesProgress);
                // The first phase climbs from 0 to 50 at 20 ms a step, about 1 s, while the
                // request runs.
                this.activity.seriesHandler.postDelayed(new SeriesProgressRunner(this, 0), 20L);

                break;
            case 2:

                // Movies mirror series but use their own counter, bar and handler, so the two
                // catalogues never share progress.
                this.activity.progressDialog.show();
                this.activity.findViewById(R.id.movies_progress_main).setVisibility(View.VISIBLE);
                this.activity.moviesProgressBar.setVisibility(View.VISIBLE);
                this.activity.moviesProgress = 0;
                this.activity.moviesProgressBar.setProgress(this.activity.moviesProgress);
                this.activity.moviesHandler.postDelayed(new MoviesProgressRunner(this, 0), 20L);

                break;
            default:

                // TV shows four progress views here, where the other catalogues show one
                // container.
                this.activity.progressDialog.show();
                this.activity.findViewById(R.id.tv_progress_main).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.tv_progress_save).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.tv_progress_load).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.tv_progress_batch).setVisibility(View.VISIBLE);
                this.activity.tvProgressBar.setVisibility(View.VISIBLE);
                // Reset for the same reason as the series counter.
                this.activity.tvProgress = 0;
                this.activity.tvProgressBar.setProgress(this.activity.tvProgress);
                // The TV runner starts on tvHandler with the same 20 ms delay as the other two.
                this.activity.tvHandler.postDelayed(new TvProgressRunner(this, 0), 20L);

                break;
        }

    }

    /**
     * Status "1" means success. Status "3" shows the message passed in, and any other status shows
     * a generic failure text.
     */
    @Override
    public void onResult(String status, String message) {
        switch (this.kind) {
            case 1:
                OneUIActivity target1 = this.activity;

                // The dialog is dismissed before the finishing check, so it closes even when the
                // activity is going away.
                target1.progressDialog.dismiss();
                if (!target1.isFinishing()) {
                    String text1;
                    if (status.equals("1")) {
                        // The second phase carries the bar from wherever the first phase left it
                        // up to 100, at 10 ms a step. Starting from 50, that is 50 steps, about
                        // 0.5 s.
                        target1.seriesHandler.postDelayed(new SeriesProgressRunner(this, 1), 10L);
                        // The date is stamped and then read back, and the emptiness of that read
                        // is what updateDateVisibility receives; its last argument, false, marks
                        // no error.
                        target1.accountSettings.setDateFlag("date_series");
                        target1.updateDateVisibility(target1.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", false);
                        // readCounts runs after the date is stamped, so the counts are re-read
                        // once per successful load.
                        target1.readCounts();
                        // All three catalogues use the same success text.
                        text1 = target1.getString(2131951658);
                    } else {
                        // On failure the date is marked failed and its visibility is refreshed
                        // with the error flag set.
                        target1.accountSettings.clearDateFlag("date_series");
                        target1.updateDateVisibility(target1.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", true);
                        target1.seriesProgressBar.setVisibility(View.GONE);
                        // Returns early so the passed message replaces the generic toast instead
                        // of being followed by it.
                        if (status.equals("3")) {
                            ToastUtils.show(target1, message, Toast.LENGTH_SHORT);
                            return;
                        }
                        // Reached for any failure status other than "3", for example "0", so the
                        // passed message is not shown in that case.
                        text1 = target1.getString(2131951790);
                    }
                    Toast.makeText(target1, text1, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                OneUIActivity target2 = this.activity;
                target2.progressDialog.dismiss();
                if (!target2.isFinishing()) {
                    String text2;
                    if (status.equals("1")) {
                        // Same sequence as series, using the movie handler, the movie runner and
                        // the date_movies key.
                        target2.moviesHandler.postDelayed(new MoviesProgressRunner(this, 1), 10L);
                        target2.accountSettings.setDateFlag("date_movies");
                        target2.updateDateVisibility(target2.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                        target2.readCounts();
                        text2 = target2.getString(2131951658);
                    } else {
                        target2.accountSettings.clearDateFlag("date_movies");
                        target2.updateDateVisibility(target2.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", true);
                        target2.moviesProgressBar.setVisibility(View.GONE);
                        if (status.equals("3")) {
                            ToastUtils.show(target2, message, Toast.LENGTH_SHORT);
                            return;
                        }
                        text2 = target2.getString(2131951790);
                    }
                    Toast.makeText(target2, text2, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                OneUIActivity target = this.activity;
                target.progressDialog.dismiss();
                if(!target.isFinishing()){
                    String text;
                    if (status.equals("1")) {
                        // Repaints the current value before the second phase starts.
                        target.tvProgressBar.setProgress(target.tvProgress);
                        target.tvHandler.postDelayed(new TvProgressRunner(this, 1), 10L);
                        // date_tv is the key that OneUiDateLongClickListener reads to decide
                        // whether to offer the clear dialog.
                        target.accountSettings.setDateFlag("date_tv");
                        target.updateDateVisibility(target.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                        target.readCounts();
                        text = target.getString(2131951658);
                    } else {
                        // Cleared before the visibility update, so that update reads the cleared
                        // value.
                        target.accountSettings.clearDateFlag("date_tv");
                        target.updateDateVisibility(target.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", true);
                        target.tvProgressBar.setVisibility(View.GONE);
                        if (status.equals("3")) {
                            ToastUtils.show(target, message, Toast.LENGTH_SHORT);
                            return;
                        }
                        text = target.getString(2131951790);
                    }
                    Toast.makeText(target, text, Toast.LENGTH_SHORT).show();
                }
        }

    }

    /**
     * The sign-in is saved only when success is "1" and the activity is not finishing.
     */
    @Override
    public void onSignInResult(String success, String message, String username, String password, int expDate, String role, String serverProt, String httpsPort, String rtmpPort, String timeZone, String userCreds, String info, boolean isTrial, String activeCons, int createdAt, String userAgent, String ipAddr, String path, String name, String type, int time, String epg, String url) {

        // isFinishing is checked first, so a closing activity writes nothing even when the sign-in
        // succeeded.
        if (!this.activity.isFinishing() && success.equals("1")) {
            // The callback's values go to saveUserInfo in the order received, with the server
            // message in the first slot.
            this.activity.accountSettings.saveUserInfo(message,
                    username,
                    password,
                    expDate,
                    role,
                    serverProt,
                    httpsPort,
                    rtmpPort,
                    timeZone,
                    userCreds,
                    isTrial,
                    activeCons,
                    createdAt,
                    userAgent,
                    ipAddr,
                    path,
                    name,
                    type,
                    time,
                    epg,
                    url);

            AccountSettings mAccountSettings = this.activity.accountSettings;
            // The editor comes from accountSettings and is cast to SharedPreferences.Editor, so
            // the flag lands in whatever preferences accountSettings edits.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) mAccountSettings.editor;
            // The login flag is written after saveSignIn. Because it uses apply, the change is in
            // memory at once and reaches disk in the background.
            editor.putBoolean("islogged", true);
            editor.apply();

        }

    }

}
