/*
 * Asks a host screen for its next page when a grid is scrolled close to its end. onScrolled finds
 * the last visible position. Once the item count has grown since the last request, it calls
 * loadMore() when no more than one row of items (the span count) remains beyond that position.
 * loadMore() casts the host by mode, checks and sets the host's busy flags, and posts a
 * NextPageRunnable carrying a mode-specific code and this listener. The loading field and the host
 * flags together keep one request in flight at a time.
 */
package app.activity.listeners;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.FilterPlaylistActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.SeriesActivity;
import tasks.NextPageRunnable;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final int mode;
    public final app.tasks.ActivityContext host;
    public final GridLayoutManager layoutManager;
    /**
     * Span count taken at construction, so loading starts when one row or less remains past the
     * last visible item.
     */
    public final int visibleThreshold;
    /**
     * Counts triggered loads; nothing in this class reads it.
     */
    public int loadCount = 0;
    public int previousItemCount = 0;
    /**
     * Starts true so no load fires until the first item count has been recorded.
     */
    public boolean loading = true;

    public InfiniteScrollListener(app.tasks.ActivityContext host, GridLayoutManager gridLayoutManager, int mode) {
        this.mode = mode;
        this.host = host;
        this.layoutManager = gridLayoutManager;
        this.visibleThreshold = gridLayoutManager.getSpanCount();
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        GridLayoutManager layoutManager = this.layoutManager;
        int itemCount = layoutManager.getItemCount();
        int lastVisible;
        if ((Object) layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) (Object) layoutManager;
            int spanCount = manager.getSpanCount();
            int[] positions = new int[spanCount];
            for (int span = 0; span < manager.getSpanCount(); span++) {
                StaggeredGridLayoutManager.Span spanItem = manager.mSpans[span];
                boolean reversed = manager.mReverseLayout;
                ArrayList views = spanItem.mViews;
                positions[span] = reversed ? spanItem.findOneVisibleChild(0, views.size(), true, false)
                        : spanItem.findOneVisibleChild(views.size() - 1, -1, true, false);
            }
            lastVisible = 0;
            for (int span = 0; span < spanCount; span++) {
                if (span == 0) {
                    lastVisible = positions[span];
                } else {
                    int position = positions[span];
                    if (position > lastVisible) {
                        lastVisible = position;
                    }
                }
            }
        } else {
            lastVisible = layoutManager.findLastVisibleItemPosition();
        }
        // Clears loading only when items were added since the last request, or when the list is
        // empty. If a page adds nothing, loading stays true and scrolling cannot trigger another
        // load.
        if (loading && (itemCount > previousItemCount || itemCount == 0)) {
            loading = false;
            previousItemCount = itemCount;
        }
        int visibleThreshold = this.visibleThreshold;
        // Example: span count 3, 30 items and last visible position 27 gives 30 <= 30, which
        // triggers. At position 26, 30 <= 29 does not.
        if (!loading && itemCount <= visibleThreshold + lastVisible) {
            loadCount++;
            loadMore();
            // Set after loadMore() so later scroll events wait for the item count to grow.
            loading = true;
        }
    }

    public final void loadMore() {
        switch (this.mode) {
            case 0: {
                Boolean isTrue = Boolean.TRUE;
                FilterActivity activity = (FilterActivity) this.host;
                // Pages only while startIndex is 0; ActionRunnable sets another value for the
                // three special categories.
                if (isTrue.equals(activity.startIndex == 0)) {
                    Boolean isFalse = Boolean.FALSE;
                    // Boolean.equals makes a null flag block paging just as TRUE does. isDone is
                    // set before posting so the next scroll event cannot post a second request;
                    // ActionRunnable clears it again on a category change.
                    if (isFalse.equals(activity.isLoading) && isFalse.equals(activity.isDone)) {
                        activity.isDone = isTrue;
                        // new Handler() uses the calling thread's looper, and the zero delay only
                        // defers the runnable to a later turn of that loop.
                        new Handler().postDelayed(new NextPageRunnable(12, this), 0L);
                    }
                }
                return;
            }
            case 1: {
                Boolean isFalse = Boolean.FALSE;
                FilterPlaylistActivity activity = (FilterPlaylistActivity) this.host;
                if (isFalse.equals(activity.isLoading) && isFalse.equals(activity.isDone)) {
                    activity.isDone = Boolean.TRUE;
                    new Handler().postDelayed(new NextPageRunnable(13, this), 0L);
                }
                return;
            }
            case 2: {
                Boolean isTrue = Boolean.TRUE;
                LiveTvActivity activity = (LiveTvActivity) this.host;
                // As in mode 0, paging happens only while categoryType is 0.
                if (isTrue.equals(activity.categoryType == 0)) {
                    Boolean isFalse = Boolean.FALSE;
                    if (isFalse.equals(activity.isLoading) && isFalse.equals(activity.isPending)) {
                        activity.isPending = isTrue;
                        new Handler().postDelayed(new NextPageRunnable(15, this), 0L);
                    }
                }
                return;
            }
            case 3: {
                Boolean isTrue = Boolean.TRUE;
                MovieActivity activity = (MovieActivity) this.host;
                if (isTrue.equals(activity.categoryType == 0)) {
                    Boolean isFalse = Boolean.FALSE;
                    // This screen uses loading and pendingRefresh as its busy flags.
                    if (isFalse.equals(activity.loading) && isFalse.equals(activity.pendingRefresh)) {
                        activity.pendingRefresh = isTrue;
                        new Handler().postDelayed(new NextPageRunnable(16, this), 0L);
                    }
                }
                return;
            }
            case 4: {
                Boolean isFalse = Boolean.FALSE;
                PlaylistLiveTvActivity activity = (PlaylistLiveTvActivity) this.host;
                if (isFalse.equals(activity.isLoading) && isFalse.equals(activity.isPending)) {
                    activity.isPending = Boolean.TRUE;
                    new Handler().postDelayed(new NextPageRunnable(18, this), 0L);
                }
                return;
            }
            case 5: {
                Boolean isFalse = Boolean.FALSE;
                PlaylistMovieActivity activity = (PlaylistMovieActivity) this.host;
                if (isFalse.equals(activity.isLoading) && isFalse.equals(activity.isPending)) {
                    activity.isPending = Boolean.TRUE;
                    new Handler().postDelayed(new NextPageRunnable(19, this), 0L);
                }
                return;
            }
            default: {
                Boolean isTrue = Boolean.TRUE;
                SeriesActivity activity = (SeriesActivity) this.host;
                if (isTrue.equals(activity.categoryType == 0)) {
                    Boolean isFalse = Boolean.FALSE;
                    // isLastPage acts as the busy flag here and is set to TRUE before the post.
                    if (isFalse.equals(activity.isLoading) && isFalse.equals(activity.isLastPage)) {
                        activity.isLastPage = isTrue;
                        new Handler().postDelayed(new NextPageRunnable(21, this), 0L);
                    }
                }
                return;
            }
        }
    }
}
