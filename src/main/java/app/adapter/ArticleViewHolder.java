/*
 * Holds the views of one article row for a RecyclerView. Each is looked up once by resource id in
 * the constructor, so binding code reaches them through final fields instead of calling
 * findViewById on every bind.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.nemosofts.view.RoundedImageView;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleText;
    public final LinearLayout header;

    public final View divider;
    public final TextView subtitleText;
    public final RoundedImageView coverImage;

    public ArticleViewHolder(View view) {
        super(view);
        this.header = view.findViewById(2131427932);
        this.divider = view.findViewById(2131427683);
        this.coverImage = view.findViewById(2131427834);
        this.titleText = view.findViewById(2131428426);
        this.subtitleText = view.findViewById(2131428427);
    }
}
