/*
 * Narrows TextListAdapter's categories to those whose name contains the typed text, ignoring case.
 * Matching runs in performFiltering, and publishResults then swaps the matches into visibleItems
 * and redraws the list. For example, "AC" becomes "ac", which matches "Action" and "Black".
 */
package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import model.CategoryItem;

public final class SearchFilter extends Filter {

    public SearchFilter(TextListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString().toLowerCase();
        Filter.FilterResults results = new Filter.FilterResults();
        // Empty text returns the adapter's own allItems list, not a copy, so visibleItems and
        // allItems become the same list again.
        if (!filterPattern.toString().isEmpty()) {
            ArrayList<CategoryItem> filteredList = new ArrayList<>();
            for (int i = 0; i < this.adapter.allItems.size(); i++) {
                if (this.adapter.allItems.get(i).name
                        .toLowerCase().contains(filterPattern)) {
                    filteredList.add(this.adapter.allItems.get(i));
                }
            }
            results.count = filteredList.size();
            results.values = filteredList;
        } else {
            synchronized (this) {
                results.values = this.adapter.allItems;
                results.count = this.adapter.allItems.size();
            }
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // The adapter's selectedPosition is left unchanged, so it now points at whatever row holds
        // that index in the new list.
        this.adapter.visibleItems = (ArrayList<CategoryItem>) results.values;
        this.adapter.notifyDataSetChanged();
    }

    public final TextListAdapter adapter;
}
