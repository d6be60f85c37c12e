/*
 * Caches a grid row's header layout, title and subtitle text, and rounded cover image, each found
 * once by id in the constructor. It reads the same ids as ListRowViewHolder, so both holders fit
 * the same row layout.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

public final class GridRowViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout header;
    public final TextView titleText;
    public final RoundedImageView coverImage;
    public final TextView subtitleText;

    public GridRowViewHolder(View view) {
        super(view);
        this.header = view.findViewById(2131427957);
        this.titleText = view.findViewById(2131428381);
        this.subtitleText = view.findViewById(2131428471);
        this.coverImage = view.findViewById(2131427806);
    }
}
