// Stand-in for androidx.coordinatorlayout's CoordinatorLayout.LayoutParams (library, not served
// here): the attached behavior.
package layout;

import android.view.ViewGroup;

public class BehaviorParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public BehaviorParams(int width, int height) {
        super(width, height);
    }
}
