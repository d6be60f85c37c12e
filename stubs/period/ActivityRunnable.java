// Stand-in for an unidentified library object built by MediaWrapper(4) (library internal, not served
// here); unrelated to the app's tasks.SettingsSavedRunnable.
package period;

public class ActivityRunnable {
    public ActivityRunnable(int kind) {
    }
}
