// Stand-in for an androidx.fragment internal (FragmentManager's MenuProvider entry; not served here): holds the
// manager whose o() dispatches an options-item selection.
package androidx.fragment.app;

public class FragmentMenuProvider {
    public final Dispatcher a;

    public FragmentMenuProvider(Dispatcher a) {
        this.a = a;
    }

    /** The menu-dispatching side of the fragment manager. */
    public interface Dispatcher {
        boolean o();
    }
}
