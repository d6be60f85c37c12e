// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (library, not served here).
package api;

import results.ConnectionOutcome;

public interface FailureListener {
    void onConnectionFailed(ConnectionOutcome result);
}
