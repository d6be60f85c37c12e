package app.ui.components;

import n0.n0_2;
import n0.o0_2;

public final class ItemRef {
    public final n0_2 item;
    public final int index;
    public final String label;

    public ItemRef(o0_2 provider, int position, int index, String label) {
        // position must be a valid index into provider.a(), or this throws.
        this.item = (n0_2) provider.a().get(position);
        this.index = index;
        this.label = label;
    }
}
