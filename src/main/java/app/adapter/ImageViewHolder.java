/*
 * Holds an image view and an overlay view for one list item, each found by id once when the holder
 * is created.
 */
package app.adapter;

import android.view.View;

import cydaza.pro.R;

import androidx.nemosofts.view.RoundedImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final RoundedImageView imageView;
    public final View overlay;

    public ImageViewHolder(View view) {
        super(view);
        imageView = view.findViewById(2131427846);
        overlay = view.findViewById(R.id.ll_background_transparent);
    }
}
