/*
 * Holds the views of one CategoryAdapter tile, each found by id once when the holder is created so
 * binding can reuse them without searching again.
 */
package app.adapter;

import android.view.View;

import cydaza.pro.R;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class CompactViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout headerLayout;
    public final RoundedImageView imageView;
    public final TextView titleView;
    public final View overlay;

    public CompactViewHolder(View itemView) {
        super(itemView);

        headerLayout = itemView.findViewById(R.id.ll_background);
        // In CategoryAdapter this overlay is the view that receives taps.
        overlay = itemView.findViewById(R.id.ll_background_poster_transparent);
        imageView = itemView.findViewById(R.id.iv_card);
        titleView = itemView.findViewById(R.id.tv_desc_temp);
    }
}
