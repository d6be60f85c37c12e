/*
 * Shows DownloadItem entries as poster tiles sized from a 6-column width, with height 1.15 times
 * the width. The constructor fixes the size, the TV-box flag and a DatabaseHelper once;
 * onCreateViewHolder inflates a TileViewHolder, and onBindViewHolder sets the title text, loads
 * the poster through ImageManager and attaches click and long-click listeners to the tile
 * container. Long presses go through ItemLongClickListener kind 0, which reads this adapter's
 * context to show its dialog.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.activity.listeners.ActionClickListener;
import app.activity.listeners.DispatchHandler;

import database.DatabaseHelper;
import image.ImageManager;
import image.ImageRequest;
import app.layout.ViewInflater;
import models.DownloadItem;
import androidx.recyclerview.widget.RecyclerView;
import util.NetworkUtils;

import java.util.List;

/**
 * Binds DownloadItem entries into TileViewHolder tiles. Every element of items must be a
 * DownloadItem, or binding throws ClassCastException.
 */
public final class PosterListAdapter extends RecyclerView.Adapter {
    /**
     * Public because ItemLongClickListener reads it to show the long-press dialog.
     */
    public final Context context;
    public final Boolean isTablet;
    public final DispatchHandler listener;
    public final List items;
    public final DatabaseHelper imageLoader;
    public final int imageWidth;
    public final int imageHeight;

    public PosterListAdapter(Context context, List items, DispatchHandler listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.imageLoader = new DatabaseHelper(context);
        imageWidth = NetworkUtils.getColumnWidth(context, 6);
        // The cast truncates: a width of 150 gives 172.5 and a stored height of 172.
        imageHeight = (int) (imageWidth * 1.15);
        isTablet = NetworkUtils.isTvBox(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TileViewHolder viewHolder = (TileViewHolder) holder;

        viewHolder.subtitleView.setText(((DownloadItem) items.get(position)).title);
        // The name view is hidden on every bind; only the title in subtitleView is shown.
        viewHolder.titleView.setVisibility(View.GONE);

        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        // The container gets the image's size so it covers the poster and receives both tap and
        // long press.
        viewHolder.container.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
        try {
            // An empty streamIcon is replaced by the literal text "null" before loading.
            ImageRequest request = ImageManager.getInstance().load(((DownloadItem) items.get(position)).streamIcon.isEmpty()?"null":((DownloadItem) items.get(position)).streamIcon);
            // Full-size images on tablets, a fixed smaller size elsewhere
            request.builder.resize(Boolean.TRUE.equals(isTablet)?imageWidth:250,
                    Boolean.TRUE.equals(isTablet)?imageHeight:350);
            request.centerCrop();
            request.placeholder(2131099686);
            request.into(viewHolder.imageView, null);
        } catch (Exception e) {
            // Load errors are only logged; the listeners below are still attached, so the tile
            // stays usable.
            e.printStackTrace();
        }

        viewHolder.container.setOnLongClickListener(new ItemLongClickListener(this, viewHolder, 0));
        viewHolder.container.setOnClickListener(new ActionClickListener(this, 6, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, 2131624067, parent, false);
        return new TileViewHolder(view);
    }
}
