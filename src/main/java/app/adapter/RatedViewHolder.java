/*
 * Holds the views of one rated poster row: a poster image, name, year and info text, a RatingBar
 * and a container, each found by id once when the holder is created so binding code can reuse them
 * without searching again.
 */
package app.adapter;

import android.view.View;

import cydaza.pro.R;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatedViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView nameView;
    public final TextView yearView;
    public final TextView infoView;
    public final RatingBar ratingBar;
    public final RelativeLayout container;

    public RatedViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.iv_poster);
        nameView = itemView.findViewById(2131428417);
        ratingBar = itemView.findViewById(R.id.ratingBar);
        yearView = itemView.findViewById(R.id.tv_year);
        infoView = itemView.findViewById(2131428437);
        container = itemView.findViewById(R.id.rl_background_poster_transparent);
    }
}
