package callback;

import java.util.ArrayList;

/** Listener of a category list being loaded. */
public interface ResultCallback {
    void onLoadStart();

    /** The categories, and whether loading succeeded. */
    void onCategoriesLoaded(ArrayList categories, boolean success);
}
