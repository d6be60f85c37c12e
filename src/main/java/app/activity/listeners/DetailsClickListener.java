/*
 * Handles every button on the movie details screen: the action code fixed at construction picks
 * what a click does. The code closes the screen, toggles a favorite, starts playback or the
 * trailer, opens a report, stops the download service, or queues a download. Each branch reads and
 * writes the activity's own fields (dbHelper, streamId, movieStream, movieInfo, prefsHelper) and
 * holds no state of its own. A download is queued only after the storage permission check and, on
 * Android 13 and later outside TV boxes, the notification permission; otherwise the click requests
 * permission and returns.
 */
package app.activity.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.DownloadService;
import cydaza.pro.activity.player.PlayerMovieActivity;
import cydaza.pro.activity.player.YouTubePlayerActivity;

import app.task.PostDelayedAction;
import database.DatabaseHelper;
import report.ReportController;
import models.DownloadItem;
import model.MovieEntry;
import util.NetworkUtils;

/**
 * Click handler for the buttons of {@link DetailsMovieActivity}; the action picks the button.
 */
public final class DetailsClickListener implements View.OnClickListener
{
    /**
     * Codes 0 to 5 select a fixed action; any other value, negative ones included, falls through
     * to the download branch.
     */
    public final int action;
    public final DetailsMovieActivity activity;

    /**
     * Create new instance of DetailsClickListener and construct it with {@link DetailsMovieActivity}, callback action so use on {@link DetailsMovieActivity}
     */
    public DetailsClickListener(DetailsMovieActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        String message;
        switch (action)
        {
            case 0:
                activity.finish();
                break;

            case 1:
                // Toggles on whether a fav_movie row exists for this streamId: an existing row is
                // deleted, a missing one is added, and the icon and toast follow the new state.
                if(Boolean.TRUE.equals(activity.dbHelper.contains("fav_movie", activity.streamId))) {
                    DatabaseHelper dbHelper = activity.dbHelper;
                    String streamId = activity.streamId;
                    try {
                        // Deletes every fav_movie row whose stream_id matches; if the delete
                        // throws, the trace is printed and the icon and message still switch to
                        // the removed state.
                        if (Boolean.TRUE.equals(dbHelper.contains("fav_movie", streamId)))
                            dbHelper.db.delete("fav_movie", "stream_id=?", new String[]{streamId});
                    } catch (Exception e) { e.printStackTrace(); }
                    activity.favoriteButton.setImageResource(R.drawable.ic_favorite);
                    message = activity.getString(R.string.favorite_remove_msg);
                } else {
                    MovieEntry favData = new MovieEntry (activity.streamName, activity.streamId, activity.streamIcon, activity.streamRating,"");
                    activity.dbHelper.addItem("fav_movie", favData, 0);
                    activity.favoriteButton.setImageResource(R.drawable.ic_favorite_select);
                    message = activity.getString(R.string.favorite_add_msg);
                }

                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // movieStream stays null until the stream details are set on the activity, so a
                // click before then starts nothing and shows no toast.
                if(activity.movieStream != null) {
                    Intent movie = new Intent(activity, PlayerMovieActivity.class);
                    movie.putExtra("stream_id", activity.movieStream.streamId);
                    movie.putExtra("movie_name", activity.movieStream.name);
                    movie.putExtra("container", activity.movieStream.container);
                    movie.putExtra("stream_rating", activity.streamRating);
                    movie.putExtra("stream_icon", activity.streamIcon);
                    activity.startActivity(movie);
                }
                break;

            case 3:
                // The trailer opens only once the epg_loading view is GONE; while it is VISIBLE or
                // INVISIBLE, or when movieInfo is null or trailerUrl is empty, the click does
                // nothing.
                if (activity.findViewById(R.id.epg_loading).getVisibility() == View.GONE)
                {
                    if (activity.movieInfo != null) {
                        if (!activity.movieInfo.trailerUrl.isEmpty()) {
                            String trailerId = activity.movieInfo.trailerUrl.contains("https://") ? NetworkUtils.getVideoId(activity.movieInfo.trailerUrl) : activity.movieInfo.trailerUrl;
                            Intent trailer = new Intent(activity, YouTubePlayerActivity.class);
                            trailer.putExtra("stream_id", trailerId);
                            activity.startActivity(trailer);
                        }
                    }
                }
                break;

            case 4:
                // The report title prefixes the movie name, so a movie named "Heat" gives "Movies
                // - Heat"; nothing opens while movieInfo is null.
                if (activity.movieInfo != null)
                    new ReportController(activity).show("Movies - " + activity.movieInfo.name);
                break;

            case 5:
                try {
                    // The STOP action goes to DownloadService only when its static urlQueue holds
                    // entries; a null or empty queue means the click does nothing.
                    if (DownloadService.urlQueue != null && !DownloadService.urlQueue.isEmpty()) {
                        Intent download = new Intent(activity, DownloadService.class);
                        download.setAction("com.mydownload.action.STOP");
                        activity.startService(download);
                    }
                } catch (Exception e) { e.printStackTrace(); }
                break;

            default:
                if(Boolean.TRUE.equals(activity.isPermissionGranted())) {
                    if(activity.movieStream != null) {
                        // downloadAdded is set further down when a download is queued, so a second
                        // click on the same stream shows err_download_added instead of queueing it
                        // again.
                        if(activity.movieStream.downloadAdded)
                            message = activity.getResources().getString(R.string.err_download_added);
                        else {
                            Boolean canDownload = true;
                            // On API 33 and later, off TV boxes, a missing POST_NOTIFICATIONS
                            // grant triggers a request with code 103 and ends the click; the user
                            // has to click again after granting.
                            if(!NetworkUtils.isTvBox(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.PermissionUtils.checkPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 103);
                                canDownload = false;
                            }

                            if(Boolean.TRUE.equals(canDownload))
                            {
                                // The database is checked by streamId together with the extension
                                // formatted from the container, and an existing match shows
                                // err_download_already_added.
                                if(Boolean.FALSE.equals(activity.dbHelper.isDownloaded(activity.streamId, NetworkUtils.formatExtension(activity.movieStream.container))))
                                {
                                    try
                                    {
                                        // The flag is set before the URL and item are built, so if
                                        // a later step throws, further clicks still report
                                        // err_download_added.
                                        activity.movieStream.downloadAdded = true;
                                        String downloadUrl = activity.prefsHelper.getBaseUrl() + "movie/" + activity.prefsHelper.getUser() + "/" + activity.prefsHelper.getPassword() + "/" + activity.streamId + "." + activity.movieStream.container;
                                        DownloadItem download = new DownloadItem(activity.streamName, activity.streamId, activity.streamIcon, downloadUrl, NetworkUtils.formatExtension(activity.movieStream.container));
                                        activity.downloadHelper.addDownload(download);
                                        // A zero delay posts PostDelayedAction to the current
                                        // thread's looper, so it runs after this click handler has
                                        // returned.
                                        new Handler().postDelayed(new PostDelayedAction(10, activity), 0);
                                    }
                                    catch (Exception e) { e.printStackTrace(); }
                                    // Returns here so that neither success nor a caught failure
                                    // shows the toast below.
                                    return;
                                }
                                else message = activity.getResources().getString(R.string.err_download_already_added);
                            }
                            else return;
                        }
                    }
                    else return;
                }
                else
                {
                    activity.isPermissionGranted();
                    return;
                }
                // Reached only on the two refusal paths, each of which set message.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
