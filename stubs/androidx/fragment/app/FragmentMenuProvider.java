// Stand-in for an androidx.fragment internal (FragmentManager's MenuProvider entry; not served here): holds the
// manager whose dispatchOptionsItemSelected() dispatches an options-item selection.
package androidx.fragment.app;

public class FragmentMenuProvider {
    public final Dispatcher fragmentManager;

    public FragmentMenuProvider(Dispatcher fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The menu-dispatching side of the fragment manager. */
    public interface Dispatcher {
        boolean dispatchOptionsItemSelected();
    }
}
