/*
 * Narrows a browser screen's category list as text is typed: on each change it looks up that
 * screen's current adapter and hands the whole text to the adapter's filter. The screen number
 * picks which activity class and adapter field to read.
 */
package listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.TextListAdapter;
import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.FilterPlaylistActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.SeriesActivity;

/**
 * The category search field of a browser screen: as the person types, the screen's category list
 * narrows to the names containing the text. The screen number picks the screen: 0 filter,
 * 1 playlist filter, 2 live TV, 3 movies, 4 playlist live TV, 5 playlist movies, 6 series.
 */
public final class CategorySearchWatcher implements TextWatcher {
    public final Activity activity;
    /**
     * Must match the class of activity; 6 and any unknown value are treated as series, and a
     * mismatch throws ClassCastException at the first keystroke.
     */
    public final int screen;

    public CategorySearchWatcher(Activity activity, int screen) {
        this.activity = activity;
        this.screen = screen;
    }

    /**
     * Looked up on every change rather than kept, since a screen can replace its adapter after the
     * watcher is attached, as InitialLoadRunnable does with filterAdapter.
     */
    private TextListAdapter categories() {
        switch (screen) {
            case 0:
                return ((FilterActivity) activity).filterAdapter;
            case 1:
                return ((FilterPlaylistActivity) activity).filterAdapter;
            case 2:
                return ((LiveTvActivity) activity).categoryAdapter;
            case 3:
                return ((MovieActivity) activity).categoryAdapter;
            case 4:
                return ((PlaylistLiveTvActivity) activity).categoryAdapter;
            case 5:
                return ((PlaylistMovieActivity) activity).categoryAdapter;
            default:
                return ((SeriesActivity) activity).categoryAdapter;
        }
    }

    /**
     * Only onTextChanged reacts; TextWatcher requires the before and after hooks, which stay
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        TextListAdapter adapter = categories();
        // Typing before the screen has built its adapter is ignored, but the next change filters
        // on the full text, so nothing is lost.
        if (adapter != null) {
            // Android's Filter works off the main thread and newer text replaces pending requests,
            // so fast typing ends on the latest text.
            adapter.getFilter().filter(text);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
