/*
 * A bare holder for a channel row in the live player's dialog, whose view fields start out empty.
 */
package app.episodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A channel row of the live player's channel dialog (MultiTypeAdapter view type 4). The adapter
 * looks the views up and sets them after construction.
 */
public final class PosterListHolder extends RecyclerView.ViewHolder {
    /**
     * All four fields stay null until the adapter looks up and assigns the views after
     * construction.
     */
    public View container;
    public ImageView imageView;
    public TextView numberView;
    public TextView nameView;

    public PosterListHolder(View view) {
        super(view);
    }
}
