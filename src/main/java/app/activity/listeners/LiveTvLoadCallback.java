/*
 * Takes the progress and results of live TV loads and writes them into the host activity's lists,
 * adapters and flags. A category load rebuilds the category list, selects the first loaded
 * category and starts the first channel page. Each channel page then appends to the list and
 * advances the page counter until an empty page marks the end. The mode affects only onLoadStart:
 * 0 shows the loading dialog that onCategoriesLoaded later dismisses, and other values show the
 * inline progress bar.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.adapter.TextListAdapter;
import loader.LiveTvLoadListener;
import callback.CategoryLoadListener;
import model.CategoryItem;
import cydaza.pro.R;
import cydaza.pro.activity.LiveTvActivity;

public final class LiveTvLoadCallback implements CategoryLoadListener, LiveTvLoadListener {
    public final int mode;
    public final LiveTvActivity host;

    public LiveTvLoadCallback(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final void onLoadStart() {
        switch (mode) {
            case 0:
                host.loadingDialog.show();
                return;
            default:
                LiveTvActivity activity = host;
                // The inline spinner appears only while no channels are loaded, so later pages
                // keep the visible list on screen.
                if (activity.channels.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    @Override
    public void onLoadFinished(String status, ArrayList arrayList) {
        LiveTvActivity activity = host;
        // Results that arrive after the activity began finishing are dropped, so no views of a
        // closing screen are touched.
        if (!activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            // Once isOver is TRUE, any later result is ignored entirely.
            if (Boolean.FALSE.equals(activity.isOver)) {
                // Only status "1" is treated as data; any other status just refreshes the empty
                // state and leaves isOver FALSE.
                if (status.equals("1")) {
                    // An empty page marks the end. For example, if pages 1 and 2 returned channels
                    // and page 3 returns none, isOver is set and further appends stop.
                    if (arrayList.isEmpty()) {
                        activity.isOver = Boolean.TRUE;
                        activity.updateEmptyState();
                    } else {
                        activity.channels.addAll(arrayList);
                        activity.page++;
                        // While isScroll is FALSE, a fresh adapter is built over the channel list
                        // and animated in; otherwise the existing adapter is notified.
                        if (Boolean.FALSE.equals(activity.isScroll)) {
                            activity.channelAdapter = new CategoryAdapter(activity, activity.channels, new LiveTvCallback(activity, 0));
                            activity.channelList.setAdapter(activity.channelAdapter);
                            activity.channelList.scheduleLayoutAnimation();
                            activity.updateEmptyState();
                        } else {
                            CategoryAdapter categoryAdapter = activity.channelAdapter;
                            categoryAdapter.notifyItemInserted(activity.channels.size() - 1);
                        }
                    }
                } else {
                    activity.updateEmptyState();
                }
                // isLoading is cleared after every handled result, whether it held data, was empty
                // or had another status.
                activity.isLoading = Boolean.FALSE;
            }
        }
    }

    @Override
    public void onCategoriesLoaded(ArrayList arrayList, boolean success) {
        LiveTvActivity activity = host;
        activity.loadingDialog.dismiss();
        if (success && !arrayList.isEmpty()) {
            // The category list is rebuilt from scratch, with three fixed entries with ids "01" to
            // "03" first and the loaded categories after them.
            if (!activity.categories.isEmpty()) {
                activity.categories.clear();
            }
            activity.categories.add(new CategoryItem("01", activity.getString(2131951882)));
            activity.categories.add(new CategoryItem("02", activity.getString(2131952144)));
            activity.categories.add(new CategoryItem("03", activity.getString(2131952145)));
            activity.categories.addAll(arrayList);
            // The first loaded category sits at index 3, behind the three fixed entries, so
            // categoryId, the adapter selection and selectedPosition all point at the same row.
            activity.categoryId = ((CategoryItem) arrayList.get(0)).id;
            activity.categoryAdapter = new TextListAdapter(activity, activity.categories, new LiveTvCallback(activity, 2));
            activity.categoryList.setAdapter(activity.categoryAdapter);
            activity.categoryAdapter.setSelectedPosition(3);
            activity.selectedPosition = 3;
            // Channels load only after categoryId and selectedPosition are set.
            activity.loadPage();
            // Search listeners are attached only after a successful category load.
            TextView searchInput = activity.findViewById(R.id.et_search);
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(activity, 2));
            searchInput.addTextChangedListener(activity.searchWatcher);
        } else {
            // A failed or empty category load keeps the old categories and only refreshes the
            // empty state.
            activity.updateEmptyState();
        }
    }
}
