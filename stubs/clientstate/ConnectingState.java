// Stand-in for Play services' GoogleApiClient "connecting" state (library internal, not served
// here). No Google API is reached here, so its steps do nothing.
package clientstate;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.locks.Lock;

import api.ApiDescriptor;
import results.ConnectionOutcome;

public class ConnectingState implements ClientState {
    public ConnectingState(ClientImpl client, Object settings, Object apiFlags, Object availability, Object clientBuilder, Lock lock, Context context) {
    }

    @Override
    public void begin() {
    }

    @Override
    public void connect() {
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void onStateConnected(Bundle bundle) {
    }

    @Override
    public void onStateSuspended(int cause) {
    }

    @Override
    public void onApiConnectionFailed(ConnectionOutcome outcome, ApiDescriptor api, boolean optional) {
    }
}
