// Stand-in for an unidentified library request holder (not served here).
package settings;

public class RequestHolder {
    public PendingRequest request;
}
