// Stand-in for an unidentified library request lambda (not served here).
package settings;

public final class RequestTask implements Runnable {
    public RequestTask(int kind, PendingRequest request) {
    }

    @Override
    public void run() {
    }
}
