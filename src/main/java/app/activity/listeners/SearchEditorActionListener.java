package app.activity.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.util.Objects;

import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.FilterPlaylistActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.SeriesActivity;

/**
 * Mode picks the host type: 0 filter, 1 playlist filter, 2 live TV, 3 movies, 4 playlist live TV,
 * 5 playlist movies, 6 search, and anything else series. A host of a different type makes the cast
 * throw ClassCastException.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;
    public final app.tasks.ActivityContext host;

    public SearchEditorActionListener(app.tasks.ActivityContext host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        app.tasks.ActivityContext host = this.host;
        switch (this.mode) {
            case 0: {
                int defaultIndex = FilterActivity.defaultIndex;
                FilterActivity activity = (FilterActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    // With nothing focused this throws NullPointerException rather than skipping
                    // the hide.
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
            case 1: {
                int defaultIndex = FilterPlaylistActivity.defaultIndex;
                FilterPlaylistActivity activity = (FilterPlaylistActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
            case 2: {
                int defaultIndex = LiveTvActivity.DEFAULT_INDEX;
                LiveTvActivity activity = (LiveTvActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
            case 3: {
                int defaultFilter = MovieActivity.DEFAULT_FILTER;
                MovieActivity activity = (MovieActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
            case 4: {
                int defaultZero = PlaylistLiveTvActivity.DEFAULT_ZERO;
                PlaylistLiveTvActivity activity = (PlaylistLiveTvActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
            case 5: {
                int defaultZero = PlaylistMovieActivity.DEFAULT_ZERO;
                PlaylistMovieActivity activity = (PlaylistMovieActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
            case 6: {
                int defaultIndex = SearchActivity.DEFAULT_INDEX;
                SearchActivity activity = (SearchActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                    // Search is the only mode that acts on the input, and the keyboard is hidden
                    // before the search runs.
                    activity.performSearch();
                }
                return true;
            }
            default: {
                int defaultIndex = SeriesActivity.DEFAULT_STATE;
                SeriesActivity activity = (SeriesActivity) host;
                if (actionId == 3) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                return true;
            }
        }
    }
}
