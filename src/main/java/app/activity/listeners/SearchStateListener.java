/*
 * Receives the start and finish of a series, movie or live search and updates SearchActivity's
 * progress bar, empty view and list to match. onLoadStart shows only the progress bar.
 * onLoadFinished hides it and then, unless the activity is finishing, binds a fresh adapter over
 * the result list or shows the empty state with a toast. The adapter's click listener is a
 * SearchResultListener over the same list, so clicks index the rows shown.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.adapter.ActionListener;
import app.adapter.CategoryAdapter;
import app.adapter.ContentAdapter;
import app.adapter.OnItemClickListener;
import callbacks.ListCallback;
import callbacks.MovieLoadListener;
import app.callbacks.SearchLoadListener;
import toast.ToastUtils;

import cydaza.pro.R;
import cydaza.pro.activity.SearchActivity;

/**
 * One instance implements all three load-listener interfaces, so the same object can be passed to
 * whichever loader the search uses.
 */
public final class SearchStateListener implements ListCallback, MovieLoadListener, SearchLoadListener {

    // 0: series results, 1: movie results, 2: live results
    public final int mode;
    public final SearchActivity activity;

    public SearchStateListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        // All three modes show the same loading state.
        switch (mode){
            case 0:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.GONE);
                break;
            case 1:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.GONE);
                break;
            default:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onLoadFinished(String result, ArrayList list) {
        switch (mode){
            case 0:
                // The progress bar is hidden even when the activity is finishing; the other views
                // change only when it is not.
                activity.progressBar.setVisibility(View.GONE);
                if (!activity.isFinishing()) {
                    // Any result other than "1" shows the server error toast and the empty state;
                    // a "1" with no rows shows the no-data toast instead.
                    if (result.equals("1")) {
                        if (list.isEmpty()) {
                            activity.setEmpty(true);
                            ToastUtils.show(activity, activity.getString(R.string.err_no_data), Toast.LENGTH_SHORT);
                        } else {
                            // Series results use SearchResultListener mode 1, which reads
                            // EpisodeItem; the cast passes it to ContentAdapter as an
                            // OnItemClickListener.
                            ContentAdapter adapter = new ContentAdapter(activity, list, (OnItemClickListener) new SearchResultListener(activity, list, 1));
                            activity.recyclerView.setAdapter(adapter);
                            activity.setEmpty(false);
                        }
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.err_server_try_later), Toast.LENGTH_SHORT);
                        activity.setEmpty(true);
                    }
                }
                break;
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                if (!activity.isFinishing()) {
                    if (result.equals("1")) {
                        if (list.isEmpty()) {
                            activity.setEmpty(true);
                            ToastUtils.show(activity, activity.getString(R.string.err_no_data), Toast.LENGTH_SHORT);
                        } else {
                            // Movie results use SearchResultListener mode 0, which reads
                            // MovieEntry; here the listener is passed as an ActionListener.
                            ContentAdapter adapter = new ContentAdapter(activity, list, (ActionListener) new SearchResultListener(activity, list, 0));
                            activity.recyclerView.setAdapter(adapter);
                            activity.setEmpty(false);
                        }
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.err_server_try_later), Toast.LENGTH_SHORT);
                        activity.setEmpty(true);
                    }
                }
                break;
            default:
                activity.progressBar.setVisibility(View.GONE);
                if (!activity.isFinishing()) {
                    if (result.equals("1")) {
                        if (list.isEmpty()) {
                            activity.setEmpty(true);
                            ToastUtils.show(activity, activity.getString(R.string.err_no_data), Toast.LENGTH_SHORT);
                        } else {
                            // Live results use CategoryAdapter and SearchResultListener mode 2,
                            // which hands the whole list to the live player.
                            CategoryAdapter adapter = new CategoryAdapter(activity, list, new SearchResultListener(activity, list, 2));
                            activity.recyclerView.setAdapter(adapter);
                            activity.setEmpty(false);
                        }
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.err_server_try_later), Toast.LENGTH_SHORT);
                        activity.setEmpty(true);
                    }
                }
                break;
        }
    }
}
