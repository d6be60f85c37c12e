/*
 * Drives the catalogue refresh and sign-in callbacks for a BlackPantherActivity, animating one of
 * three progress bars chosen by mode. onStart shows the dialog, zeroes the chosen counter and
 * posts a ticker that creeps the bar to 50. onResult dismisses the dialog. On code "1" it posts a
 * second ticker that carries the same counter to 100 and hides the bar; other codes clear the
 * stored date and hide the bar at once. The tickers reach the counters, bars and handlers through
 * the activity field, so onStart must zero the counter before the first tick. onSignInResult
 * stores the returned profile and marks the account logged in.
 */
package app.home;

import callbacks.CatalogueRefreshListener;
import callbacks.LoginListener;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import toast.ToastUtils;
import cydaza.pro.R;
import cydaza.pro.activity.ui.BlackPantherActivity;

public final class BlackPantherHandler implements LoginListener, CatalogueRefreshListener {
    // 1 = series, 2 = movies, anything else = TV (0 does not start loading)
    public final int mode;
    /**
     * Each ticker created here reads the activity's progress fields, bars and handlers through
     * this reference.
     */
    public final BlackPantherActivity activity;

    public BlackPantherHandler(BlackPantherActivity blackPantherActivity, int mode) {
        this.mode = mode;
        this.activity = blackPantherActivity;
    }

    @Override
    public void onStart() {
        // Mode 0 shows nothing and posts no ticker. In onResult, though, mode 0 falls into the
        // default TV branch.
        switch (this.mode) {
            case 0:
                break;
            case 1:
                this.activity.progressDialog.show();
                this.activity.findViewById(R.id.progressSeries).setVisibility(View.VISIBLE);
                this.activity.seriesProgressBar.setVisibility(View.VISIBLE);
                // Zeroed before the ticker is posted because the mode 0 ticker only advances while
                // this shared value is below 50; a leftover value of 50 or more would make its
                // first run do nothing.
                this.activity.seriesProgress = 0;
                this.activity.seriesProgressBar.setProgress(0);
                // The first tick comes after 20 ms and the ticker reposts itself every 20 ms. From
                // 0 it reaches 50 after 50 ticks, about one second.
                this.activity.seriesHandler.postDelayed(new BlackPantherSeriesTicker(this, 0), 20);
                break;
            case 2:
                this.activity.progressDialog.show();
                this.activity.findViewById(R.id.progressMovies).setVisibility(View.VISIBLE);
                this.activity.movieProgressBar.setVisibility(View.VISIBLE);
                this.activity.movieProgress = 0;
                this.activity.movieProgressBar.setProgress(0);
                this.activity.movieHandler.postDelayed(new BlackPantherMovieTicker(this, 0), 20);
                break;
            default:
                this.activity.progressDialog.show();
                // The TV branch shows three extra views besides progressTV; the TV ticker hides
                // all of them when its counter reaches 99.
                this.activity.findViewById(R.id.progressTV).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.tvProgress1).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.tvProgress2).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.tvProgress3).setVisibility(View.VISIBLE);
                this.activity.tvProgressBar.setVisibility(View.VISIBLE);
                this.activity.tvProgress = 0;
                this.activity.tvProgressBar.setProgress(0);
                this.activity.tvHandler.postDelayed(new BlackPantherTvTicker(this, 0), 20);
                break;
        }
    }

    @Override
    public void onResult(String responseCode, String message) {
        // Dismissed before the finishing check, so the dialog closes even when the activity is
        // already going away.
        this.activity.progressDialog.dismiss();
        if (!this.activity.isFinishing()) {
            // The mode values match onStart, except that mode 0 takes the default TV branch here.
            switch (this.mode) {
                case 1:
                    // Code "1" is success. Mode 1 of the ticker continues from the current counter
                    // in 10 ms steps, for example from 50 it needs 50 more ticks, about half a
                    // second, to reach 100.
                    if (responseCode.equals("1")) {
                        this.activity.seriesHandler.postDelayed(new BlackPantherSeriesTicker(this, 1), 10);
                        // The flag is read back right after being set, so updateDateState gets
                        // whether the stored value is empty plus false as its third argument; both
                        // failure branches pass true instead.
                        this.activity.accountSettings.setDateFlag("date_series");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", false);
                        Toast.makeText(this.activity, this.activity.getString(R.string.lastupdate_success), Toast.LENGTH_SHORT).show();
                    } else if (responseCode.equals("3")) {
                        this.activity.accountSettings.clearDateFlag("date_series");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", true);
                        // On failure the date flag is cleared and the bar hidden directly, without
                        // running the counter to 100.
                        this.activity.seriesProgressBar.setVisibility(View.GONE);
                        ToastUtils.show(this.activity, message, Toast.LENGTH_SHORT);
                    } else {
                        this.activity.accountSettings.clearDateFlag("date_series");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", true);
                        this.activity.seriesProgressBar.setVisibility(View.GONE);
                        Toast.makeText(this.activity, this.activity.getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (responseCode.equals("1")) {
                        this.activity.movieHandler.postDelayed(new BlackPantherMovieTicker(this, 1), 10);
                        this.activity.accountSettings.setDateFlag("date_movies");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                        Toast.makeText(this.activity, this.activity.getString(R.string.lastupdate_success), Toast.LENGTH_SHORT).show();
                    } else if (responseCode.equals("3")) {
                        this.activity.accountSettings.clearDateFlag("date_movies");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", true);
                        this.activity.movieProgressBar.setVisibility(View.GONE);
                        ToastUtils.show(this.activity, message, Toast.LENGTH_SHORT);
                    } else {
                        this.activity.accountSettings.clearDateFlag("date_movies");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", true);
                        this.activity.movieProgressBar.setVisibility(View.GONE);
                        Toast.makeText(this.activity, this.activity.getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    if (responseCode.equals("1")) {
                        // Pushes the current counter to the TV bar before the finishing ticker
                        // starts; the series and movie branches skip this step.
                        this.activity.tvProgressBar.setProgress(this.activity.tvProgress);
                        this.activity.tvHandler.postDelayed(new BlackPantherTvTicker(this, 1), 10);
                        this.activity.accountSettings.setDateFlag("date_tv");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                        Toast.makeText(this.activity, this.activity.getString(R.string.lastupdate_success), Toast.LENGTH_SHORT).show();
                    } else if (responseCode.equals("3")) {
                        this.activity.accountSettings.clearDateFlag("date_tv");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", true);
                        this.activity.tvProgressBar.setVisibility(View.GONE);
                        ToastUtils.show(this.activity, message, Toast.LENGTH_SHORT);
                    } else {
                        this.activity.accountSettings.clearDateFlag("date_tv");
                        this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", true);
                        this.activity.tvProgressBar.setVisibility(View.GONE);
                        Toast.makeText(this.activity, this.activity.getString(R.string.api_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSignInResult(String response, String user_id, String email, String name, int userType, String password, String activationKey, String street, String country1, String city, String state, String country, boolean stat, String company, int companyId, String phone, String designation, String hashKey, String createdAt, String branch, int planId, String planCode, String deviceId) {
        // Nothing is stored once the activity is finishing.
        if (!this.activity.isFinishing()) {
            // Only response "1" saves; any other response leaves the stored account data as it
            // was.
            if (response.equals("1")) {
                this.activity.accountSettings.saveUserInfo(user_id, email, name, userType, password, activationKey, street, country1, city, state, stat, company, companyId, phone, designation, hashKey, createdAt, branch, planId, planCode, deviceId);
                // The editor is cast from the settings object. apply() updates the in-memory
                // preferences at once and writes to disk asynchronously, so islogged is readable
                // immediately.
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.activity.accountSettings.editor;
                editor.putBoolean("islogged", true);
                editor.apply();
            }
        }
    }
}
