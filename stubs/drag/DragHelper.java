// Stand-in for androidx.customview's ViewDragHelper (library, not served here): nothing is dragged.
package drag;

public class DragHelper {
    public boolean continueSettling() {
        // Always false, unlike ViewDragHelper, which returns true while a settle is still in
        // progress.
        return false;
    }
}
