// Stand-in for an unidentified library action (not served here).
package actions;

public class PendingAction {
    public static void execute(PendingAction action) {
    }
}
