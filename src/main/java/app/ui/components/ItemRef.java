package app.ui.components;

import androidx.media3.common.Tracks;

public final class ItemRef {
    public final Tracks.Group item;
    public final int index;
    public final String label;

    public ItemRef(Tracks provider, int position, int index, String label) {
        // position must be a valid index into provider.getGroups(), or this throws.
        this.item = (Tracks.Group) provider.getGroups().get(position);
        this.index = index;
        this.label = label;
    }
}
