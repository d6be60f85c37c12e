package app.activity.listeners;

import android.content.Intent;

import app.adapter.ActionListener;
import app.adapter.ItemSelectListener;
import app.ui.listener.OrderSavedCallback;
import app.ui.listener.PasswordVerifiedCallback;
import app.callback.EpgListener;
import model.FavoriteItem;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.MovieActivity;

/**
 * Only onItemClick depends on mode. The other callbacks act the same whatever mode the object was
 * built with.
 */
public final class MovieCallback implements ActionListener, EpgListener, OrderSavedCallback, ItemSelectListener, PasswordVerifiedCallback {
    public final int mode;
    public final MovieActivity host;

    public MovieCallback(MovieActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Mode 0 forwards the tap to the grid adapter. Other modes select the item and do nothing
        // when the tapped position is already selected.
        switch (mode) {
            case 0:
                host.apiClient.F(position);
                return;
            default:
                MovieActivity activity = host;
                if (activity.selectedIndex != position) {
                    activity.selectItem(position);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPasswordVerified() {
        MovieActivity activity = host;
        activity.loadMovies();
    }

    @Override
    public void onOrderSaved() {
        MovieActivity activity = host;
        activity.selectItem(activity.selectedIndex);
    }

    @Override
    public void onEpisodeSelected(int position) {
        MovieActivity activity = host;
        Intent intent = new Intent(activity, DetailsMovieActivity.class);
        intent.putExtra("stream_id", ((FavoriteItem) activity.movies.get(position)).streamId);
        intent.putExtra("stream_name", ((FavoriteItem) activity.movies.get(position)).name);
        intent.putExtra("stream_icon", ((FavoriteItem) activity.movies.get(position)).streamIcon);
        intent.putExtra("stream_rating", ((FavoriteItem) activity.movies.get(position)).rating);
        activity.startActivity(intent);
    }
}
