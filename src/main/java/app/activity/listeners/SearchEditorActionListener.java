/*
 * Handles the keyboard action key in the search fields of eight screens, one for each mode from 0
 * to 6 plus a default. For the search action, each mode hides the soft keyboard from the focused
 * view. Only mode 6 then runs a search on its SearchActivity; the others do nothing more here.
 * Every call returns true for any action id, so the editor's own handling of the key never runs.
 */
package app.activity.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;
    /**
     * Cast to the activity type for the current mode; a mismatch throws ClassCastException on the
     * first key action.
     */
    public final app.tasks.ActivityContext host;

    public SearchEditorActionListener(app.tasks.ActivityContext host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0: {
                FilterActivity activity = (FilterActivity) host;
                // Other action ids skip the keyboard step but are still consumed by the true
                // return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // "input_method" is the name of the system input method service.
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    // Throws NullPointerException when no view in the window has focus, before the
                    // keyboard call is made.
                    Objects.requireNonNull(view);
                    // The window token of the focused view identifies which window's keyboard to
                    // hide.
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 1: {
                FilterPlaylistActivity activity = (FilterPlaylistActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 2: {
                LiveTvActivity activity = (LiveTvActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 3: {
                MovieActivity activity = (MovieActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 4: {
                PlaylistLiveTvActivity activity = (PlaylistLiveTvActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 5: {
                PlaylistMovieActivity activity = (PlaylistMovieActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
            case 6: {
                SearchActivity activity = (SearchActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Runs only after the keyboard is hidden and only for the search action.
                    // performSearch() takes no argument, so the text in textView is not passed
                    // along here.
                    activity.performSearch();
                }
                return true;
            }
            default: {
                // The default branch covers every mode above 6 and casts host to SeriesActivity.
                SeriesActivity activity = (SeriesActivity) host;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                    View view = activity.getCurrentFocus();
                    Objects.requireNonNull(view);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        }
    }
}
