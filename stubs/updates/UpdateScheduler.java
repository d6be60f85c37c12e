// Stand-in for an unidentified library update scheduler (not served here).
package updates;

public class UpdateScheduler {
    public boolean scheduled;

    public void update() {
    }
}
