// Stand-in for an unidentified library lambda holder (not served here); in the code this role shares
// the name helper.ContextHelper with the app's prefs helper, so it takes its own name here.
package actions;

public class ActionHolder {
    public Object target;
}
