/*
 * Long-press handler that opens a dialog for the pressed item, choosing adapter and holder types
 * from kind. Kind 0 expects a PosterListAdapter with a TileViewHolder, kind 1 an ItemsAdapter with
 * a GridRowViewHolder, and any other kind an ItemsAdapter with a BannerViewHolder; a mismatched
 * pair throws ClassCastException.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import handler.ActionHandler;
import app.ui.components.ItemsAdapter;
import popup.DialogHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                PosterListAdapter posterAdapter = (PosterListAdapter) adapter;
                // Each case builds an ActionHandler with its own code, 10, 11 or 12, for
                // DialogHelper to show using the adapter's context.
                DialogHelper.show(posterAdapter.context, new ActionHandler(posterAdapter, 10, (TileViewHolder) holder));
                break;
            case 1:
                ItemsAdapter gridAdapter = (ItemsAdapter) adapter;
                DialogHelper.show((Context) gridAdapter.context, new ActionHandler(gridAdapter, 11, (GridRowViewHolder) holder));
                break;
            default:
                ItemsAdapter bannerAdapter = (ItemsAdapter) adapter;
                DialogHelper.show((Context) bannerAdapter.context, new ActionHandler(bannerAdapter, 12, (BannerViewHolder) holder));
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
