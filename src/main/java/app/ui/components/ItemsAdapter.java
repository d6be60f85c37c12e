/*
 * One adapter serves both lists. The constructor used fixes kind, and kind then picks the row
 * layout, the holder class, the casts of the items and the ClickHandler and ItemLongClickListener
 * kinds, so all three methods must agree on it. Items are read by position from the list handed
 * in.
 */
package app.ui.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BannerViewHolder;
import app.adapter.ClickHandler;
import app.adapter.GridRowViewHolder;
import app.adapter.ItemLongClickListener;
import app.callback.DialogHolder;
import app.layout.ViewInflater;
import app.model.StreamEntry;
import app.model.UserItem;
import cydaza.pro.R;

/**
 * Two lists of entries the person saved. Kind 1: the single stream URLs (title and URL; a tap
 * plays it, ClickHandler 3). Kind 2: the saved users (name, login type, server; a tap logs in,
 * ClickHandler 4). A long press offers to remove the entry.
 */
public final class ItemsAdapter extends RecyclerView.Adapter {
    public final int kind;
    public final Object context;
    public final List items;
    /** The screen's holder (DialogHolder 25 single streams, 13 saved users). */
    public final Object callback;

    /** Single streams. */
    public ItemsAdapter(Context context, List items, DialogHolder callback) {
        this.kind = 1;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /** Saved users. */
    public ItemsAdapter(Context context, List items, DialogHolder callback, byte users) {
        // The extra byte argument only picks this overload, whatever its value; the result is kind
        // 2.
        this.kind = 2;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 1 rows use adapter_video with GridRowViewHolder. Any other kind falls to the user
        // card, which matches the casts in onBindViewHolder.
        if (kind == 1) {
            return new GridRowViewHolder(ViewInflater.inflate(parent, R.layout.adapter_video, parent, false));
        }
        return new BannerViewHolder(ViewInflater.inflate(parent, R.layout.adapter_users, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind == 1) {
            GridRowViewHolder row = (GridRowViewHolder) holder;
            // The list must hold StreamEntry objects for kind 1 and UserItem objects for kind 2;
            // any other element makes the cast throw ClassCastException.
            StreamEntry entry = (StreamEntry) items.get(position);
            row.titleText.setText(entry.title);
            if (row.subtitleText != null) {
                row.subtitleText.setText(entry.url);
            }
            // When the row's layout has no header (or no container, below), the whole item view
            // takes the clicks. The position is fixed when the row is bound.
            View clickable = row.header != null ? row.header : row.itemView;
            clickable.setOnClickListener(new ClickHandler(this, position, row, 3));
            clickable.setOnLongClickListener(new ItemLongClickListener(this, row, 1));
            return;
        }
        BannerViewHolder card = (BannerViewHolder) holder;
        UserItem user = (UserItem) items.get(position);
        // The login name stands in when the display name is null or empty: name "" with username
        // "demo" shows "demo".
        card.titleText.setText(user.name == null || user.name.isEmpty() ? user.username : user.name);
        if (card.dateText != null) {
            card.dateText.setText(user.type);
        }
        if (card.timeText != null) {
            card.timeText.setText(user.url);
        }
        View clickable = card.container != null ? card.container : card.itemView;
        clickable.setOnClickListener(new ClickHandler(this, position, card, 4));
        clickable.setOnLongClickListener(new ItemLongClickListener(this, card, 2));
    }
}
