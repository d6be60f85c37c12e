// Stand-in for Play services' Api descriptor and its Api.Client (library internals, not served here).
// The client is nested so that it keeps its own name beside the app's api.ApiClient.
package api;

public final class ApiDescriptor {
    /** Play services Api.Client: a connection to one Google API. */
    public interface Client {
        void disconnect();
    }
}
