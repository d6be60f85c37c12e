/*
 * Holder whose four view fields are not final and are left null by the constructor, so they stay
 * null until other code assigns them.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public TextView subtitleView;
    public TextView titleView;
    public TextView durationView;
    public RelativeLayout container;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
