/*
 * Two-step listener for a page load: onLoadStart is called before the request, and onLoadFinished
 * brings the outcome.
 */
package app.callback;

import java.util.ArrayList;

/** Listener of a page of playlist items being loaded. */
public interface ItemsCallback {
    void onLoadStart();

    /** status "1" on success; items holds the page (possibly empty). */
    void onLoadFinished(String status, ArrayList items);
}
