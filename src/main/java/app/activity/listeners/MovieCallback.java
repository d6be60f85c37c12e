/*
 * Acts as the adapter, dialog and EPG callback for the movie screen, in the same shape as the live
 * TV callback. The mode decides behaviour only in onItemClick, while the password, order and
 * selection callbacks act the same in every mode, each calling back into MovieActivity.
 */
package app.activity.listeners;

import android.content.Intent;

import app.adapter.ActionListener;
import app.adapter.ItemSelectListener;
import app.ui.listener.OrderSavedCallback;
import app.ui.listener.PasswordVerifiedCallback;
import app.callback.EpgListener;
import model.MovieEntry;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.MovieActivity;

public final class MovieCallback implements ActionListener, EpgListener, OrderSavedCallback, ItemSelectListener, PasswordVerifiedCallback {
    public final int mode;
    public final MovieActivity activity;

    public MovieCallback(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Mode 0 forwards the click to apiClient; other modes treat the position as a category
        // index and select it only when it differs from the current one.
        switch (mode) {
            case 0:
                activity.apiClient.openItem(position);
                return;
            default:
                if (activity.selectedIndex != position) {
                    activity.selectItem(position);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPasswordVerified() {
        activity.loadMovies();
    }

    @Override
    public void onOrderSaved() {
        // Reselects the current index once the order setting is saved.
        activity.selectItem(activity.selectedIndex);
    }

    @Override
    public void onEpisodeSelected(int position) {
        // The position must be a valid index into activity.movies, and all four extras are read
        // from that one entry.
        Intent intent = new Intent(activity, DetailsMovieActivity.class);
        intent.putExtra("stream_id", ((MovieEntry) activity.movies.get(position)).streamId);
        intent.putExtra("stream_name", ((MovieEntry) activity.movies.get(position)).name);
        intent.putExtra("stream_icon", ((MovieEntry) activity.movies.get(position)).streamIcon);
        intent.putExtra("stream_rating", ((MovieEntry) activity.movies.get(position)).rating);
        activity.startActivity(intent);
    }
}
