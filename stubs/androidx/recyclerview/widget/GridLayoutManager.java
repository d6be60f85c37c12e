// Stand-in for androidx.recyclerview's GridLayoutManager (not served here): items in spanCount
// columns (rows when horizontal), each row as tall as its tallest item.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    /** The form the app calls: the span count alone, vertical. */
    public GridLayoutManager(int spanCount) {
        super(VERTICAL);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount) {
        this(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        this(spanCount);
        setOrientation(orientation);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public int getSpanCount() {
        return mSpanCount;
    }
}
