/*
 * Caches a card row's title, thumbnail, badge image and container, looked up once when the holder
 * is built. MainAdapter's viewType 3 binds a menu item's title, icon and badge visibility to these
 * fields.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final ImageView thumbnail;
    public final RelativeLayout container;
    public final ImageView badge;

    public CardViewHolder(View view) {
        super(view);
        this.title = view.findViewById(2131427825);
        this.container = view.findViewById(2131428195);
        this.thumbnail = view.findViewById(2131427824);
        this.badge = view.findViewById(2131427833);
    }
}
