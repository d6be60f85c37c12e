/*
 * An empty result stands for both "no programmes" and a failure, so the two cannot be told apart.
 */
package callbacks;

import java.util.ArrayList;

/** Listener of a short-EPG request (ApiBackgroundTask mode 2). */
public interface EpgCallback {
    void onStart();

    /** The programmes found (empty when none or on failure). */
    void onResult(ArrayList items);
}
