/*
 * Drives the catalogue-refresh screen for one content kind picked by mode. onStart shows the
 * loading dialog and info views, resets that kind's progress counter on the activity and starts a
 * ticker on that kind's handler. onResult dismisses the dialog and either posts the finishing
 * ticker and stamps the cache date, or clears the date and hides the bar. The sign-in and
 * completion callbacks save user info and hide the caching dashboard. All state lives on the
 * shared activity, so the tickers posted here and this callback read and write the same counters.
 */
package app.home;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import callbacks.CatalogueRefreshListener;
import callbacks.LoginListener;
import listeners.LoginCallback;
import cydaza.pro.R;
import cydaza.pro.activity.ui.MovieUIActivity;
import toast.ToastUtils;

// mode 0 handles live TV, mode 4 series, any other mode movies.
public final class MovieUiCallback implements CatalogueRefreshListener, LoginCallback, LoginListener {
    public final int mode;
    public final MovieUIActivity activity;

    public MovieUiCallback(MovieUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        switch (mode) {
            case 0 -> {
                activity.loadingDialog.show();
                activity.findViewById(R.id.info_tv).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.info_episodes).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.info_channels).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.info_categories).setVisibility(View.VISIBLE);
                activity.tvProgressBar.setVisibility(View.VISIBLE);
                // The counter is reset before the ticker is posted, because the ticker only
                // advances from the value it finds.
                activity.tvProgress = 0;
                activity.tvProgressBar.setProgress(0);
                // The first tick runs 20 ms later on the TV handler and keeps rescheduling itself
                // from there.
                activity.tvHandler.postDelayed(new ProgressTicker(this, 0), 20);
            }
            case 3 -> {
                // No loading indicator in this mode.
            }
            case 4 -> {
                activity.loadingDialog.show();
                activity.findViewById(R.id.info_series).setVisibility(View.VISIBLE);
                activity.seriesProgressBar.setVisibility(View.VISIBLE);
                activity.seriesProgress = 0;
                activity.seriesProgressBar.setProgress(0);
                // Mode 0 makes the series bar creep from 0 toward 50 in steps of 20 ms while the
                // request runs.
                activity.seriesHandler.postDelayed(new SeriesProgressTask(this, 0), 20);
            }
            default -> {
                activity.loadingDialog.show();
                activity.findViewById(R.id.info_movies).setVisibility(View.VISIBLE);
                activity.moviesProgressBar.setVisibility(View.VISIBLE);
                activity.moviesProgress = 0;
                activity.moviesProgressBar.setProgress(0);
                // Same loading-phase creep as for series, on the movies counter and handler.
                activity.moviesHandler.postDelayed(new MoviesProgressTask(this, 0), 20);
            }
        }
    }

    /**
     * status "1" means success and "3" means failure with a message in result; any other value
     * counts as a connection error. status must not be null, since equals is called on it. Mode 3
     * has no case here, so it takes the movies branch.
     */
    @Override
    public void onResult(String status, String result) {
        switch (mode) {
            case 0 -> {
                // The dialog is dismissed before the isFinishing check, so it closes even when the
                // activity is finishing and the rest is skipped.
                activity.loadingDialog.dismiss();
                if (!activity.isFinishing()) {
                    if (status.equals("1")) {
                        // Re-applies the current counter so the bar is in step before the
                        // finishing ticker takes it on to 100.
                        activity.tvProgressBar.setProgress(activity.tvProgress);
                        activity.tvHandler.postDelayed(new ProgressTicker(this, 1), 10);
                        // The date is written first, so the emptiness check that follows reads the
                        // value just stored, and false marks the update as not failed.
                        activity.settings.setDateFlag("date_tv");
                        activity.updateCacheInfo(activity.settings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                        Toast.makeText(activity, activity.getString(R.string.data_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        // On failure the date is cleared and true is passed, so the cache info
                        // shows this kind as not cached.
                        activity.settings.clearDateFlag("date_tv");
                        activity.updateCacheInfo(activity.settings.getDateFlag("date_tv").isEmpty(), "date_tv", true);
                        // Hiding the bar here leaves any loading-phase ticker still running; it
                        // only stops once its counter reaches its limit.
                        activity.tvProgressBar.setVisibility(View.GONE);
                        if (status.equals("3"))
                            ToastUtils.show(activity, result, Toast.LENGTH_SHORT);
                        else
                            Toast.makeText(activity, activity.getString(R.string.data_connect_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            case 4 -> {
                activity.loadingDialog.dismiss();
                if (!activity.isFinishing()) {
                    if (status.equals("1")) {
                        // Mode 1 makes the series ticker run from the current value up to 100 in
                        // 10 ms steps, hiding the bar at 99.
                        activity.seriesHandler.postDelayed(new SeriesProgressTask(this, 1), 10);
                        activity.settings.setDateFlag("date_series");
                        activity.updateCacheInfo(activity.settings.getDateFlag("date_series").isEmpty(), "date_series", false);
                        Toast.makeText(activity, activity.getString(R.string.data_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.settings.clearDateFlag("date_series");
                        activity.updateCacheInfo(activity.settings.getDateFlag("date_series").isEmpty(), "date_series", true);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                        if (status.equals("3"))
                            ToastUtils.show(activity, result, Toast.LENGTH_SHORT);
                        else
                            Toast.makeText(activity, activity.getString(R.string.data_connect_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            default -> {
                activity.loadingDialog.dismiss();
                if (!activity.isFinishing()) {
                    if (status.equals("1")) {
                        // Same finishing phase for movies: from 50 it takes 50 ticks, about half a
                        // second, to reach 100.
                        activity.moviesHandler.postDelayed(new MoviesProgressTask(this, 1), 10);
                        activity.settings.setDateFlag("date_movies");
                        activity.updateCacheInfo(activity.settings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                        Toast.makeText(activity, activity.getString(R.string.data_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.settings.clearDateFlag("date_movies");
                        activity.updateCacheInfo(activity.settings.getDateFlag("date_movies").isEmpty(), "date_movies", true);
                        activity.moviesProgressBar.setVisibility(View.GONE);
                        if (status.equals("3"))
                            ToastUtils.show(activity, result, Toast.LENGTH_SHORT);
                        else
                            Toast.makeText(activity, activity.getString(R.string.data_connect_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onSignInResult(String status, String message,
                               String username, String expire, int level,
                               String url, String server, String auth,
                               String format, String tz, String host,
                               String ignoredValue,
                               boolean epgEnabled, String time,
                               int activeConnections, String appUrl,
                               String agentUrl, String vodUrl, String seriesUrl,
                               String rtmpUrl, int activeWeb,
                               String hlsUrl, String marker) {
        // Only a successful sign-in on a live activity is stored; ignoredValue is never passed on.
        if (!activity.isFinishing() && status.equals("1")) {
            activity.settings.saveUserInfo(message, username, expire, level, url, server, auth, format, tz, host, epgEnabled, time, activeConnections, appUrl, agentUrl, vodUrl, seriesUrl, rtmpUrl, activeWeb, hlsUrl, marker);
            // The user info is saved before the logged-in flag is set, so the flag is never
            // written without the data.
            SharedPreferences.Editor editor = (SharedPreferences.Editor) activity.settings.editor;
            editor.putBoolean("islogged", true);
            // apply() commits the edit in the background without blocking the UI thread.
            editor.apply();
        }
    }

    @Override
    public void onError(Exception e) {
        // An error only hides the dashboard and does not reload the content.
        activity.findViewById(R.id.caching_dashboard).setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // Content is reloaded before the dashboard is hidden.
        MovieUIActivity.loadContent(activity);
        activity.findViewById(R.id.caching_dashboard).setVisibility(View.GONE);
    }
}
