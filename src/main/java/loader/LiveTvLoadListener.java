/*
 * Callback pair for a live-channel page load: a start signal before the work, then the status and
 * the page.
 */
package loader;

import java.util.ArrayList;

/** Listener of a page of live channels being loaded. */
public interface LiveTvLoadListener {
    /**
     * Called from LiveTvLoadTask.onPreExecute, on the main thread, before any reading.
     */
    void onLoadStart();

    /** status "1" on success; items holds the page (possibly empty). */
    void onLoadFinished(String status, ArrayList items);
}
