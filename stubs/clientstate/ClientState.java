// Stand-in for Play services' GoogleApiClient state interface (zabf-like; library internal, not
// served here).
package clientstate;

import android.os.Bundle;

import api.ApiDescriptor;
import results.ConnectionOutcome;

public interface ClientState {
    void begin();

    void connect();

    boolean disconnect();

    void onStateConnected(Bundle bundle);

    void onStateSuspended(int cause);

    void onApiConnectionFailed(ConnectionOutcome outcome, ApiDescriptor api, boolean optional);
}
