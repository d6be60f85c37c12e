/*
 * Callback pair: onComplete on success, onError with the cause on failure.
 */
package listeners;

/** Listener of a background job that fills the local catalogue after a login. */
public interface LoginCallback {
    void onComplete();

    void onError(Exception e);
}
