// Stand-in for a library lambda class (merged-lambda Runnable posted from DeferredTask case 20 on a
// serial executor; library internal, not served here).
package app.ui.listener;

public final class DispatchTask implements Runnable {
    public DispatchTask(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
