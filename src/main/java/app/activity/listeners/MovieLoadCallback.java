/*
 * Takes the progress and results of movie loads and writes them into MovieActivity's lists,
 * adapters and flags, mirroring the live TV load callback. A successful category load rebuilds the
 * category list, selects the first loaded category and calls playSelected. Each movie page then
 * appends to the grid until an empty page sets the loading flag as an end marker. The mode affects
 * only onLoadStart.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.ContentAdapter;
import app.adapter.TextListAdapter;
import callbacks.MovieLoadListener;
import callback.CategoryLoadListener;
import model.CategoryItem;
import cydaza.pro.R;
import cydaza.pro.activity.MovieActivity;

public final class MovieLoadCallback implements CategoryLoadListener, MovieLoadListener {
    public final int mode;
    public final MovieActivity activity;

    public MovieLoadCallback(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        switch (mode) {
            case 0:
                activity.loadingDialog.show();
                return;
            default:
                // The progress bar shows only while no movies are loaded, so later pages keep the
                // grid visible.
                if (activity.movies.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    @Override
    public void onLoadFinished(String status, ArrayList arrayList) {
        // Results for a finishing activity are dropped.
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            // Here, loading TRUE means the end was reached, and any result after that is ignored.
            if (Boolean.FALSE.equals(activity.loading)) {
                if (status.equals("1")) {
                    // An empty page ends paging. For example, page 4 returning nothing after three
                    // full pages sets loading and stops further appends.
                    if (arrayList.isEmpty()) {
                        activity.loading = Boolean.TRUE;
                        activity.updateEmptyState();
                    } else {
                        activity.page++;
                        activity.movies.addAll(arrayList);
                        // The first non-empty page builds the adapter and sets initialized, so
                        // later pages take the else branch and only notify the existing adapter.
                        if (Boolean.FALSE.equals(activity.initialized)) {
                            activity.movieAdapter = new ContentAdapter(activity, activity.movies, new MovieCallback(activity, 0));
                            activity.gridList.setAdapter(activity.movieAdapter);
                            activity.initialized = Boolean.TRUE;
                            activity.gridList.scheduleLayoutAnimation();
                            activity.updateEmptyState();
                        } else {
                            ContentAdapter contentAdapter = activity.movieAdapter;
                            contentAdapter.notifyItemInserted(activity.movies.size() - 1);
                        }
                    }
                } else {
                    activity.updateEmptyState();
                }
                // pendingRefresh is cleared after every handled result, whether it held data, was
                // empty or had another status.
                activity.pendingRefresh = Boolean.FALSE;
            }
        }
    }

    @Override
    public void onCategoriesLoaded(ArrayList arrayList, boolean success) {
        activity.loadingDialog.dismiss();
        if (success && !arrayList.isEmpty()) {
            // Three fixed entries "01" to "03" go first, so the first loaded category lands at
            // index 3, which is why categoryCode, the adapter selection and selectedIndex all
            // point there.
            if (!activity.items.isEmpty()) {
                activity.items.clear();
            }
            activity.items.add(new CategoryItem("01", activity.getString(2131951882)));
            activity.items.add(new CategoryItem("02", activity.getString(2131952144)));
            activity.items.add(new CategoryItem("03", activity.getString(2131952145)));
            activity.items.addAll(arrayList);
            activity.categoryCode = ((CategoryItem) arrayList.get(0)).id;
            activity.categoryAdapter = new TextListAdapter(activity, activity.items, new MovieCallback(activity, 3));
            activity.categoryList.setAdapter(activity.categoryAdapter);
            activity.categoryAdapter.setSelectedPosition(3);
            activity.selectedIndex = 3;
            // playSelected runs only after categoryCode and selectedIndex are set.
            activity.playSelected();
            // Search listeners are attached only after a successful category load.
            TextView searchInput = (EditText) activity.findViewById(R.id.et_search);
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(activity, 3));
            searchInput.addTextChangedListener(activity.searchWatcher);
        } else {
            // A failed or empty result keeps the old items and only refreshes the empty state.
            activity.updateEmptyState();
        }
    }
}
