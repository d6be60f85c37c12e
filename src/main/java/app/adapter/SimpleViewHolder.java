package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

/**
 * No views are looked up here, so the fields stay null until something assigns them after
 * construction.
 */
public final class SimpleViewHolder extends RecyclerViewHolder {
    public TextView subtitleView;
    public TextView titleView;
    public TextView durationView;
    public RelativeLayout container;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
