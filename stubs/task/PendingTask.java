// Stand-in for a Play services measurement task (library internal, not served here).
package task;

public class PendingTask {
    public Object state = new TaskState();

    public void execute() {
    }
}
