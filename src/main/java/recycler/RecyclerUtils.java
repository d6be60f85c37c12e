/*
 * Gives a RecyclerView a new DefaultItemAnimator, replacing any animator it had, so inserts,
 * removals and moves animate.
 */
package recycler;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The set-up every list screen gives its RecyclerView after the layout manager: the default item
 * animator.
 */
public final class RecyclerUtils {
    private RecyclerUtils() {
    }

    public static void setupList(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
