/*
 * Handles the series details screen's buttons, picked by mode: closing the screen, adding or
 * removing the series in the fav_series table with a matching icon and toast, or opening the
 * trailer in the trailer player activity.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.EpisodeItem;

import cydaza.pro.R;
import cydaza.pro.activity.DetailsSeriesActivity;
import cydaza.pro.activity.player.YouTubePlayerActivity;

public final class SeriesClickListener implements View.OnClickListener {

    // 0: close, 1: toggle favourite, otherwise play the trailer
    public final int mode;
    public final DetailsSeriesActivity activity;
    public SeriesClickListener(DetailsSeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                activity.finish();
                break;
            case 1:
                String action;
                // Boolean.TRUE.equals treats a null answer from contains as false, in which case
                // the series is added.
                if(Boolean.TRUE.equals(activity.dbHelper.contains("fav_series", activity.seriesId))){
                    String seriesId = activity.seriesId;
                    try {
                        if (Boolean.TRUE.equals(activity.dbHelper.contains("fav_series", seriesId))) {
                            // The row is deleted by series_id with a bound argument. A database
                            // error is only logged, and the icon and toast still switch to the
                            // removed state.
                            activity.dbHelper.db.delete("fav_series", "series_id=?", new String[]{seriesId});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.favoriteButton.setImageResource(R.drawable.ic_fav_white);
                    action = activity.getString(R.string.menu_delete);
                } else {
                    // A new favourite stores the name, id, cover and rating that the activity
                    // already holds.
                    EpisodeItem favItem = new EpisodeItem(activity.seriesName, activity.seriesId, activity.seriesCover, activity.seriesRating);
                    activity.dbHelper.addItem("fav_series", favItem, 0);
                    activity.favoriteButton.setImageResource(R.drawable.ic_fav_select_white);
                    action = activity.getString(R.string.menu_add);
                }
                Toast.makeText(activity, action, Toast.LENGTH_SHORT).show();
                break;
            default:
                // The trailer opens only while the ll_iframe_trailer view is GONE and trailerId is
                // non-empty; otherwise the click does nothing.
                if (activity.findViewById(R.id.ll_iframe_trailer).getVisibility() == View.GONE) {
                    if (activity.trailerId != null && !activity.trailerId.isEmpty()) {
                        Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                        intent.putExtra("stream_id", activity.trailerId);
                        activity.startActivity(intent);
                    }
                }
                break;
        }
    }
}
