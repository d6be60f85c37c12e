/*
 * The outcome is a string code, not a boolean, so implementations compare status against "1", "3"
 * and "0".
 */
package callbacks;

/** Listener of a catalogue refresh (StreamLoadTask). */
public interface CatalogueRefreshListener {
    void onStart();

    /** status "1" success, "3" nothing found (message says what), "0" failure. */
    void onResult(String status, String message);
}
