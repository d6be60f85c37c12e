/*
 * Two-step listener for a catalogue search: onLoadStart is called when it begins, and
 * onLoadFinished brings the status and the matches.
 */
package app.callbacks;

import java.util.ArrayList;

/** Listener of a search over the local catalogue. */
public interface SearchLoadListener {
    void onLoadStart();

    /** status "1" on success; items holds the results. */
    void onLoadFinished(String status, ArrayList items);
}
