// Stand-in for a media3 event-dispatcher lambda carrying one flag (e.g. skip-silence enabled);
// library internal, not served here. Nobody listens to renderer events in the stand-in player.
package runnables;

public final class FlagTask implements Runnable {
    public FlagTask(int which, Object dispatcher, boolean flag) {
    }

    @Override
    public void run() {
    }
}
