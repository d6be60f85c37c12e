// Stand-in for a Play services client handle (library internal, not served here): readiness and the
// refresh done when Play services is updated.
package clientstate;

public class ClientHandle {
    public boolean isReady() {
        // Fixed false here, whatever the state of the real client.
        return false;
    }

    public static void refresh(ClientHandle handle) {
    }
}
