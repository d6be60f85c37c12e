// Stand-in for androidx.recyclerview's StaggeredGridLayoutManager (not served here): each item goes
// to the currently shortest span; the spans keep their item views so the last visible item of each
// span can be found (the app's paging listener reads them).
package androidx.recyclerview.widget;

import android.view.View;

import java.util.ArrayList;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public Span[] mSpans;
    public boolean mReverseLayout;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
        mStaggered = true;
        mSpans = new Span[mSpanCount];
        for (int i = 0; i < mSpanCount; i++) {
            mSpans[i] = new Span();
        }
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    void onLayoutStart() {
        for (Span span : mSpans) {
            span.mViews.clear();
        }
    }

    @Override
    void onPlaced(RecyclerView.ViewHolder holder, int span) {
        mSpans[span].mViews.add(holder.itemView);
    }

    /** The item views of one span, in layout order. */
    public final class Span {
        public final ArrayList<View> mViews = new ArrayList<>();

        /**
         * Walks mViews from fromIndex towards toIndex (exclusive) and gives the adapter position of
         * the first view inside the visible area: wholly inside when completelyVisible, otherwise
         * partly; acceptPartial also takes a partly visible view when a whole one is asked for.
         */
        public int findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartial) {
            RecyclerView rv = mRecyclerView;
            if (rv == null) {
                return RecyclerView.NO_POSITION;
            }
            boolean vertical = mOrientation == VERTICAL;
            // The window adds the scroll offset to the padding, whereas the library compares child
            // edges with the padded parent bounds alone.
            int start = vertical ? rv.getScrollY() + rv.getPaddingTop() : rv.getScrollX() + rv.getPaddingLeft();
            int end = start + (vertical ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                    : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight());
            int step = toIndex > fromIndex ? 1 : -1;
            int partial = RecyclerView.NO_POSITION;
            for (int i = fromIndex; i != toIndex; i += step) {
                View v = mViews.get(i);
                int vs = vertical ? v.getTop() : v.getLeft();
                int ve = vertical ? v.getBottom() : v.getRight();
                if (vs >= start && ve <= end) {
                    return rv.getChildAdapterPosition(v);
                }
                if (vs < end && ve > start) {
                    if (!completelyVisible) {
                        return rv.getChildAdapterPosition(v);
                    }
                    if (acceptPartial && partial == RecyclerView.NO_POSITION) {
                        partial = rv.getChildAdapterPosition(v);
                    }
                }
            }
            return partial;
        }
    }
}
