// Stand-in for an unidentified library request (not served here): the runner it is posted to.
package settings;

public class PendingRequest {
    public Object executor;
}
