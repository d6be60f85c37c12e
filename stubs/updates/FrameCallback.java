// Stand-in for an unidentified library frame callback (not served here).
package updates;

public class FrameCallback {
    public UpdateScheduler scheduler = new UpdateScheduler();
}
