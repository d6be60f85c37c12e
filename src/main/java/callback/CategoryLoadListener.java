/*
 * The list comes as a raw ArrayList beside a success flag, so implementations cast its elements.
 */
package callback;

import java.util.ArrayList;

/** Listener of a category list being loaded. */
public interface CategoryLoadListener {
    void onLoadStart();

    /** The categories, and whether loading succeeded. */
    void onCategoriesLoaded(ArrayList categories, boolean success);
}
