/*
 * Shows MovieItem entries as square image tiles with optional titles, each created as a
 * CompactViewHolder in onCreateViewHolder and filled in onBindViewHolder. The tile side is
 * computed once in the constructor from the context's column width, using 8 columns when
 * NetworkUtils.isTvBox reports true and 7 otherwise. Images load through the shared ImageManager,
 * and taps on a tile's overlay go to an ActionClickListener built from this adapter and the
 * holder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.activity.listeners.ActionClickListener;

import image.ImageManager;
import image.ImageRequest;
import app.layout.ViewInflater;
import app.model.MovieItem;
import androidx.recyclerview.widget.RecyclerView;
import util.NetworkUtils;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final List items;
    public final int imageSize;
    public final SelectionListener listener;

    public CategoryAdapter(Context context, List items, SelectionListener listener) {
        this.items = items;
        this.listener = listener;
        Boolean isTablet = NetworkUtils.isTvBox(context);
        // A null result from isTvBox fails the Boolean.TRUE check, so it gives 7 columns like
        // false does.
        imageSize = NetworkUtils.getColumnWidth(context, Boolean.TRUE.equals(isTablet)?8:7);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompactViewHolder viewHolder = (CompactViewHolder) holder;

        // An empty name hides the title, and the else branch makes it visible again because a
        // recycled holder may still be GONE from an earlier row.
        if (((MovieItem) items.get(position)).name.isEmpty()) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(((MovieItem) items.get(position)).name);
        }
        viewHolder.headerLayout.setVisibility(View.GONE);
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Image and overlay get the same square size so the clickable overlay lies exactly over
        // the image.
        viewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
        viewHolder.overlay.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
        try {
            // An empty imageUrl is replaced by the literal text "null" before loading.
            ImageRequest request = ImageManager.getInstance().load(((MovieItem) items.get(position)).imageUrl.isEmpty()?"null":((MovieItem) items.get(position)).imageUrl);
            // This placeholder is fixed, unlike ContentAdapter's theme-based one.
            request.placeholder(2131230883);
            request.into(viewHolder.imageView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.overlay.setOnClickListener(new ActionClickListener(this, 8, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, 2131624066, parent, false);
        return new CompactViewHolder(view);
    }
}
