/*
 * Receives paging and category results for a series screen and applies them to SeriesActivity's
 * fields and views; mode decides what onLoadStart shows. onCategoriesLoaded rebuilds the category
 * list with three fixed entries in front, selects position 3 and opens it, then wires the search
 * box. onLoadFinished appends a page of series and either creates the grid adapter on the first
 * page or notifies an insertion on later pages.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.adapter.ContentAdapter;
import app.adapter.TextListAdapter;
import callbacks.ListCallback;
import callback.CategoryLoadListener;
import model.CategoryItem;
import cydaza.pro.R;
import cydaza.pro.activity.SeriesActivity;

public final class SeriesCallback implements CategoryLoadListener, ListCallback {

    public final int mode;
    public final SeriesActivity activity;

    public SeriesCallback(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
        switch (mode) {
            case 0:
                // Mode 0 shows the modal dialog. Other modes show the inline spinner only while
                // the list is still empty, so later pages load without hiding content.
                activity.loadingDialog.show();
                break;
            default:
                if (activity.seriesList.isEmpty()) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onLoadFinished(String status, ArrayList items) {
        // Results that arrive after the activity starts finishing are dropped.
        if (activity.isFinishing()) return;
        activity.progressBar.setVisibility(View.GONE);
        // Pages are applied only while isLoading is FALSE. Status "1" with no items sets isLoading
        // to true, which stops any later page from being applied.
        if (Boolean.FALSE.equals(activity.isLoading)) {
            if (status.equals("1")) {
                if (items.isEmpty()) {
                    activity.isLoading = true;
                    activity.updateEmptyView();
                } else {
                    activity.seriesList.addAll(items);
                    activity.page++;
                    // isRefreshing FALSE marks the first page: the adapter is built once and the
                    // flag is set, so later pages only notify.
                    if (Boolean.FALSE.equals(activity.isRefreshing)) {
                        activity.seriesAdapter = new ContentAdapter(activity, activity.seriesList, new SeriesNavigator(activity, 0));
                        activity.seriesGrid.setAdapter(activity.seriesAdapter);
                        activity.isRefreshing = Boolean.TRUE;
                        activity.seriesGrid.scheduleLayoutAnimation();
                        activity.updateEmptyView();
                    } else {
                        activity.seriesAdapter.notifyItemInserted(activity.seriesList.size() - 1);
                    }
                }
            } else {
                activity.updateEmptyView();
            }
            activity.isLastPage = false;
        }
    }

    @Override
    public void onCategoriesLoaded(ArrayList categories, boolean success) {
        activity.loadingDialog.dismiss();
        if (success && !categories.isEmpty()) {
            if (!activity.categories.isEmpty()) {
                activity.categories.clear();
            }
            // Three fixed entries with ids 01, 02 and 03 go first, so the first loaded category
            // sits at index 3, the position selected below.
            activity.categories.add(new CategoryItem("01", activity.getString(R.string.latest)));
            activity.categories.add(new CategoryItem("02", activity.getString(R.string.updated_tv)));
            activity.categories.add(new CategoryItem("03", activity.getString(R.string.random_tv)));
            activity.categories.addAll(categories);
            // categoryId takes the first loaded category's id, matching position 3.
            activity.categoryId = ((CategoryItem) categories.get(0)).id;
            activity.categoryAdapter = new TextListAdapter(activity, activity.categories, new SeriesNavigator(activity, 3));
            activity.categoryList.setAdapter(activity.categoryAdapter);
            activity.categoryAdapter.setSelectedPosition(3);
            activity.selectedPosition = 3;
            activity.openSelected();
            EditText editText = activity.findViewById(R.id.search_edit);
            editText.setOnEditorActionListener(new SearchEditorActionListener(activity, 7));
            editText.addTextChangedListener(activity.searchWatcher);
        } else {
            activity.updateEmptyView();
        }
    }
}
