// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (library, not served here).
package api;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
