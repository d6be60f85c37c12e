/*
 * Caches a banner row's container and its title, date and time text views. They are found by
 * resource id once in the constructor, so an adapter can bind them later without further lookups.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout container;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView titleText;

    public BannerViewHolder(View view) {
        super(view);
        this.container = view.findViewById(2131428207);
        this.titleText = view.findViewById(2131428467);
        this.dateText = view.findViewById(2131428469);
        this.timeText = view.findViewById(2131428468);
    }
}
