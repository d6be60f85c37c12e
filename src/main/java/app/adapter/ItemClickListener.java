/*
 * Handles a click on a category row that MainAdapter's viewType 1 creates. It reads the holder's
 * binding position when the click happens, not when the listener is made, so the position stays
 * current after rows move. It then passes that position to openItem on the API client of the
 * activity reached through the adapter's items object, which must be an EpgOpenListener.
 */
package app.adapter;

import app.activity.listeners.EpgOpenListener;
import model.CategoryItem;

import android.view.View;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {

    public final int mode;
    public final MainAdapter adapter;
    public final TrackViewHolder holder;

    public ItemClickListener(MainAdapter adapter, TrackViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Both modes run the same steps. If the adapter was built with an items object that is not
        // an EpgOpenListener, the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                int adapterPosition = this.holder.getBindingAdapterPosition();
                CategoryItem categoryItem = (CategoryItem) ((List) this.adapter.source).get(adapterPosition);
                int adapterPosition2 = this.holder.getBindingAdapterPosition();
                EpgOpenListener positionListener = (EpgOpenListener) this.adapter.items;
                positionListener.activity.apiClient.openItem(adapterPosition2);
                return;
            default:
                int adapterPosition3 = this.holder.getBindingAdapterPosition();
                CategoryItem categoryItem2 = (CategoryItem) ((List) this.adapter.source).get(adapterPosition3);
                int adapterPosition4 = this.holder.getBindingAdapterPosition();
                EpgOpenListener positionListener2 = (EpgOpenListener) this.adapter.items;
                positionListener2.activity.apiClient.openItem(adapterPosition4);
                return;
        }
    }
}
