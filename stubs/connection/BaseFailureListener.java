// Stand-in for Play services' BaseGmsClient.BaseOnConnectionFailedListener (library, not served here).
package connection;

import results.ConnectionOutcome;

public interface BaseFailureListener {
    void onConnectionFailed(ConnectionOutcome result);
}
