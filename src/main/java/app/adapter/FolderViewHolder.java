/*
 * The fields start null, because this constructor looks nothing up.
 * PhotoAdapter.onCreateViewHolder fills them from the inflated view right after construction,
 * before any bind.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public RelativeLayout container;
    public ImageView thumbnail;

    public FolderViewHolder(View view) {
        super(view);
    }
}
