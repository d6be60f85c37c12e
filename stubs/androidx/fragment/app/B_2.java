// Stand-in for an androidx.fragment internal (B_2 = FragmentManager's MenuProvider entry): holds the
// manager whose o() dispatches an options-item selection.
package androidx.fragment.app;

public class B_2 {
    public final Dispatcher a;

    public B_2(Dispatcher a) {
        this.a = a;
    }

    /** The menu-dispatching side of the fragment manager. */
    public interface Dispatcher {
        boolean o();
    }
}
