/*
 * Caches a poster row's clickable container, rounded cover image and title text, each found once
 * by id. MainAdapter's viewType 0 loads a remote image into the cover, sets the title and attaches
 * a click on the container.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

public final class PosterViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final TextView titleText;
    public final RoundedImageView coverImage;

    public PosterViewHolder(View view) {
        super(view);
        this.container = view.findViewById(2131427933);
        this.coverImage = view.findViewById(2131427799);
        this.titleText = view.findViewById(2131428391);
    }
}
