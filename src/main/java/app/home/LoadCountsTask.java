/*
 * Reads the stored series, movie and live totals from the activity's preferences on a background
 * thread, then shows them through NetworkUtils.format once the task finishes. doInBackground fills
 * the three count fields and onPostExecute reads them back, so the fields carry state between the
 * two threads.
 */
package app.home;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import cydaza.pro.activity.ui.OneUIActivity;

import util.NetworkUtils;

public final class LoadCountsTask extends AsyncTask {
    public int seriesCount = 0;
    public int movieCount = 0;
    public int liveCount = 0;

    public final OneUIActivity activity;

    public LoadCountsTask(final OneUIActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String res;

        try {
            // A missing key reads as 0; if preferences is not a SharedPreferences, the cast throws
            // and the counts keep whatever was read before the failure.
            this.seriesCount = ((SharedPreferences) this.activity.jsonStore.preferences).getInt("series_size_all", 0);
            this.movieCount = ((SharedPreferences) this.activity.jsonStore.preferences).getInt("movie_size_all", 0);
            this.liveCount = ((SharedPreferences) this.activity.jsonStore.preferences).getInt("live_size_all", 0);
            res =  "1";
        } catch (Exception e) {
            e.printStackTrace();
            res = "0";
        }

        return res;
    }

    @Override
    public final void onPostExecute(Object result) {
        // The result is "1" or "0", but the views are set either way; after a failure, each count
        // not yet read shows 0.
        super.onPostExecute((String) result);

        if (!this.activity.isFinishing()) {
            this.activity.seriesCountView.setText(NetworkUtils.format(this.seriesCount));
            this.activity.movieCountView.setText(NetworkUtils.format(this.movieCount));
            this.activity.liveCountView.setText(NetworkUtils.format(this.liveCount));
        }
    }

}
