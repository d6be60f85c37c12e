// Stand-in for material's ClearTextEndIconDelegate (library internal, not served here).
package endicon;

public class ClearIconDelegate {
    /**
     * Empty: no icon is shown, hidden or animated, unlike material's delegate.
     */
    public void animateIcon(boolean show) {
    }
}
