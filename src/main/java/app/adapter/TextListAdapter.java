/*
 * Shows category names as a selectable list that can be narrowed by SearchFilter. visibleItems is
 * what the list displays; allItems stays the full list, and both start as the same list object. A
 * click goes through ClickHandler mode 0, which sets selectedPosition and reports the clicked
 * item's index in allItems to the listener. selectedPosition indexes visibleItems, so after
 * filtering the highlight follows the position, not the item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import app.compat.ColorResolver;
import app.layout.ViewInflater;
import model.CategoryItem;
import androidx.recyclerview.widget.RecyclerView;
import util.NetworkUtils;
import cydaza.pro.R;

public final class TextListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public List<CategoryItem> visibleItems;
    public final List<CategoryItem> allItems;
    public final ItemSelectListener listener;
    public SearchFilter filter;
    /**
     * A value of -1 means no row is highlighted; setSelectedPosition and ClickHandler mode 0 both
     * change it.
     */
    public int selectedPosition = -1;
    public final Boolean isTv;

    public TextListAdapter(Context context, List<CategoryItem> items, ItemSelectListener listener) {
        this.context = context;
        this.visibleItems = items;
        this.allItems = items;
        this.listener = listener;
        this.isTv = NetworkUtils.isTvBox(context);
    }

    @Override
    public final int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextHolder textHolder = (TextHolder) holder;
        CategoryItem item = visibleItems.get(position);
        textHolder.titleView.setText(item.name);

        // The item itself is passed so the click can find it in allItems by id.
        textHolder.titleView.setOnClickListener(new ClickHandler(this,position,item,0));

        // The selected row gets white text and a visible divider, and on TV boxes it also takes
        // focus; every other row is grey with no divider.
        if (selectedPosition == position) {
            if (isTv) {
                textHolder.titleView.requestFocus();
            }
            textHolder.titleView.setTextColor(ColorResolver.getColor(context, R.color.white));
            textHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            textHolder.titleView.setTextColor(ColorResolver.getColor(context, R.color.grey_light));
            textHolder.dividerView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.adapter_tab_txt_player, parent, false);
        return new TextHolder(view);
    }

    /**
     * The filter is created on the first call and reused after that.
     */
    public final SearchFilter getFilter() {
        if (filter == null) {
            filter = new SearchFilter(this);
        }
        return filter;
    }

    /**
     * Redraws every row so that the old and new selection both update.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
