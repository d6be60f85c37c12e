/*
 * Caches a category row's title text and clickable container. MainAdapter's viewType 1 sets the
 * title, and ItemClickListener reads this holder's position when the container is clicked.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final RelativeLayout container;

    public TrackViewHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(2131428392);
        this.container = (RelativeLayout) view.findViewById(2131428187);
    }
}
