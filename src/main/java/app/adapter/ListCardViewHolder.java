/*
 * Holds the views of one card that ContentAdapter fills in mode 0: a poster image, a header layout
 * with its text, a second text line and an overlay that takes taps.
 */
package app.adapter;

import android.view.View;

import cydaza.pro.R;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListCardViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinearLayout headerLayout;
    public final View overlay;

    public ListCardViewHolder(View itemView) {
        super(itemView);

        headerLayout = itemView.findViewById(R.id.ll_background);
        overlay = itemView.findViewById(R.id.ll_background_poster_transparent);
        imageView = itemView.findViewById(R.id.iv_card);
        // In ContentAdapter, titleView shows the rating inside the header and subtitleView shows
        // the name.
        titleView = itemView.findViewById(R.id.tv_name);
        subtitleView = itemView.findViewById(R.id.tv_desc_temp);
    }
}
