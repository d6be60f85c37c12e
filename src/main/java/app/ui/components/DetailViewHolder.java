/*
 * Holds the title, subtitle and icon views of one row in a list owned by a PlayerControlView, and
 * routes clicks on the whole row to a ClickHandler in mode 2 that carries this holder.
 */
package app.ui.components;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.os.Build;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final PlayerControlView owner;

    public DetailViewHolder(PlayerControlView owner, View view) {
        super(view);
        this.owner = owner;
        // Below API 26 the row is made focusable explicitly, so key navigation can reach it.
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }
        this.titleView = (TextView) view.findViewById(2131427646);
        this.subtitleView = (TextView) view.findViewById(2131427669);
        this.iconView = (ImageView) view.findViewById(2131427644);
        view.setOnClickListener(new ClickHandler(2, this));
    }
}
