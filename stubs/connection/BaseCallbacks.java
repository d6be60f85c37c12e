// Stand-in for Play services' BaseGmsClient.BaseConnectionCallbacks (library, not served here).
package connection;

public interface BaseCallbacks {
    void notifyConnected();

    void onConnectionSuspended(int cause);
}
