// Stand-in for androidx.recyclerview's DefaultItemAnimator (not served here): rows appear and
// change in place, without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
