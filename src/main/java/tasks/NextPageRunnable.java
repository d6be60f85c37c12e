package tasks;

import app.activity.listeners.InfiniteScrollListener;
import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.FilterPlaylistActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.SeriesActivity;

/**
 * The next page of a grid, posted by InfiniteScrollListener near the end of the list. The kind
 * names the screen: 12 filter, 13 playlist filter, 15 live TV, 16 movies, 18 playlist live TV,
 * 19 playlist movies, 21 series.
 */
public final class NextPageRunnable implements Runnable {
    public final int kind;
    public final InfiniteScrollListener listener;

    public NextPageRunnable(int kind, InfiniteScrollListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        Object host = listener.host;
        switch (kind) {
            case 12:
                ((FilterActivity) host).loadItems();
                return;
            case 13:
                ((FilterPlaylistActivity) host).loadItems();
                return;
            case 15:
                ((LiveTvActivity) host).loadPage();
                return;
            case 16:
                ((MovieActivity) host).loadMovies();
                return;
            case 18:
                ((PlaylistLiveTvActivity) host).startFetch();
                return;
            case 19:
                ((PlaylistMovieActivity) host).startFetch();
                return;
            default:
                ((SeriesActivity) host).loadSeries();
        }
    }
}
