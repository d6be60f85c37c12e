// Stand-in for androidx.recyclerview's LinearLayoutManager (not served here): one row or column of
// items, vertical or horizontal; RecyclerView does the measuring and placing.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** The form the app calls: the orientation alone. */
    public LinearLayoutManager(int orientation) {
        setOrientation(orientation);
    }

    public LinearLayoutManager(Context context) {
        this(VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int findFirstVisibleItemPosition() {
        return visibleRange(false)[0];
    }

    public int findLastVisibleItemPosition() {
        return visibleRange(false)[1];
    }

    public int findLastCompletelyVisibleItemPosition() {
        return visibleRange(true)[1];
    }
}
