/*
 * A bare holder for an episode row, whose view fields the adapter fills in after creating it.
 */
package app.episodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An episode row of the player's episodes dialog (MultiTypeAdapter view type 3). The adapter
 * looks the views up and sets them after construction.
 */
public final class PosterHolder extends RecyclerView.ViewHolder {
    /**
     * All four fields are null until the adapter assigns them, so binding must not run before
     * that.
     */
    public View container;
    public ImageView imageView;
    public TextView numberView;
    public TextView nameView;

    public PosterHolder(View view) {
        super(view);
    }
}
