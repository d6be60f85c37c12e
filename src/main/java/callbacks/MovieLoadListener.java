/*
 * Same shape as ListCallback: a string status checked against "1", and a raw list whose elements
 * callers cast.
 */
package callbacks;

import java.util.ArrayList;

/** Listener of a page of items being loaded. */
public interface MovieLoadListener {
    void onLoadStart();

    /** status "1" on success; items holds the page (possibly empty). */
    void onLoadFinished(String status, ArrayList items);
}
