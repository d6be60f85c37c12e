/*
 * Holds the views of one PosterListAdapter tile, found by id once at creation. In that adapter,
 * container takes taps and long presses, subtitleView shows the title and titleView is hidden.
 */
package app.adapter;

import android.view.View;

import cydaza.pro.R;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class TileViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final RoundedImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    public TileViewHolder(View view) {
        super(view);
        container = view.findViewById(R.id.ll_background_poster_transparent);
        imageView = view.findViewById(R.id.iv_card);
        titleView = view.findViewById(R.id.tv_name);
        subtitleView = view.findViewById(R.id.tv_desc_temp);
    }
}
