// Stand-in for a Play services measurement task (library internal, not served here); in the code
// this role shares the obfuscated name I1_2 with an app dialog, so it takes its own name here.
package task;

public class PendingTask {
    public Object state = new TaskState();

    public void execute() {
    }
}
