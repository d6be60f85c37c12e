// Stand-in for an unidentified library task state (not served here).
package task;

public class TaskState {
    public boolean cancelled;
    public boolean finished;
}
