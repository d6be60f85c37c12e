// Stand-in for material SideSheetBehavior's StateSettlingTracker (library internal, not served here).
package sheet;

public class SettleRunnable {
    public boolean posted;
    public Object behavior;
    public int targetState;

    public void settleTo(int state) {
        targetState = state;
    }
}
