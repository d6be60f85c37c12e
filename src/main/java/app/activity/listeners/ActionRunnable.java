/*
 * Runs one of several deferred actions, chosen by mode, against a target whose type depends on the
 * mode, with index as its argument. Mode 0 reloads the filter screen for a chosen category. Modes
 * 1 and 2 select an item in a playlist screen. Mode 3 reports a font retrieval failure, mode 4
 * settles a side sheet, and any other mode applies an audio focus change to a media player. Each
 * mode casts target to its own type, so a mismatched mode and target throws ClassCastException
 * when the runnable runs.
 */
package app.activity.listeners;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import model.CategoryItem;
import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;

public final class ActionRunnable implements Runnable {

    /**
     * Picks the branch in run() and so fixes which type target must have.
     */
    public final int mode;
    public final Object target;
    /**
     * Argument for the chosen action: a category or item position, the failure reason passed to
     * the font callback, the settle target for the side sheet, or the focus change type.
     */
    public final int index;

    public ActionRunnable(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        // Default focus state for the -2 and -3 branch of the audio case; only that branch reads
        // or changes it.
        int focusState = 3;
        int index = this.index;
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                FilterActivity activity = (FilterActivity) target;
                if (!activity.items.isEmpty()) {
                    activity.items.clear();
                }
                // A category maps to startIndex 1, 2 or 3 only when its name matches the given
                // string resource and its id is "01", "02" or "03" respectively. Any other
                // category gives 0, and 0 is the only value for which InfiniteScrollListener
                // requests further pages.
                if (((CategoryItem) activity.categories.get(index)).name.equals(activity.getString(2131951882))
                        && ((CategoryItem) activity.categories.get(index)).id.equals("01")) {
                    activity.startIndex = 1;
                } else if (((CategoryItem) activity.categories.get(index)).name.equals(activity.getString(2131952144))
                        && ((CategoryItem) activity.categories.get(index)).id.equals("02")) {
                    activity.startIndex = 2;
                } else if (((CategoryItem) activity.categories.get(index)).name.equals(activity.getString(2131952145))
                        && ((CategoryItem) activity.categories.get(index)).id.equals("03")) {
                    activity.startIndex = 3;
                } else {
                    activity.startIndex = 0;
                }
                // Setting the three flags to FALSE and page to 1 before loadItems() makes the load
                // start again from the first page. InfiniteScrollListener will not post another
                // page while isLoading or isDone is anything but FALSE.
                Boolean reset = Boolean.FALSE;
                activity.isLoading = reset;
                activity.isPaused = reset;
                activity.isDone = reset;
                activity.page = 1;
                activity.loadItems();
                return;
            }
            case 1: {
                ((PlaylistLiveTvActivity) target).selectItem(index);
                return;
            }
            case 2: {
                ((PlaylistMovieActivity) target).selectItem(index);
                return;
            }
            case 3:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrievalFailed(index);
                return;
            case 4: {
                SideSheetBehavior behavior = (SideSheetBehavior) target;
                // viewRef may no longer hold a view, in which case nothing is settled.
                View view = (View) behavior.viewRef.get();
                if (view != null) {
                    behavior.startSettling(view, index, false);
                }
                return;
            }
            default: {
                // Audio focus change: index holds the focus change type.
                androidx.media3.exoplayer.AudioFocusManager focusManager = ((androidx.media3.exoplayer.AudioFocusManager.AudioFocusListener) target).manager;
                // -1 notifies with -1 and 2, then calls abandonAudioFocusIfHeld() and sets state 1. A value of 1 sets
                // state 2 and notifies with 1 and 1. -3 and -2 take the branch below. Any other
                // value is only logged and leaves the state unchanged.
                if (index != -3 && index != -2) {
                    if (index != -1) {
                        if (index != 1) {
                            util.LogUtil.warn("Unknown focus change type: ", index, "AudioFocusManager");
                        } else {
                            focusManager.setAudioFocusState(2);
                            androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener listener = focusManager.playerControl;
                            if (listener != null) {
                                exoplayer.ExoPlayer player = listener.player;
                                player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                            }
                        }
                    } else {
                        androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener listener = focusManager.playerControl;
                        if (listener != null) {
                            exoplayer.ExoPlayer player = listener.player;
                            player.updatePlayWhenReady(-1, 2, player.getPlayWhenReady());
                        }
                        focusManager.abandonAudioFocusIfHeld();
                        focusManager.setAudioFocusState(1);
                    }
                } else {
                    // -2 always tells the player (0, 1) and ends in state 3. -3 does the same only
                    // when audioAttributes exist with contentType 1; otherwise it breaks out with
                    // state 4 and leaves the player untouched. Example: -3 with null attributes
                    // gives state 4.
                    duck: {
                        if (index != -2) {
                            androidx.media3.common.AudioAttributes attributes = focusManager.audioAttributes;
                            if (!(attributes != null && attributes.contentType == 1)) {
                                focusState = 4;
                                break duck;
                            }
                        }
                        androidx.media3.exoplayer.ExoPlayerImpl.ComponentListener listener = focusManager.playerControl;
                        if (listener != null) {
                            exoplayer.ExoPlayer player = listener.player;
                            player.updatePlayWhenReady(0, 1, player.getPlayWhenReady());
                        }
                    }
                    // Runs for both -2 and -3, whether the labelled block completes or breaks out.
                    focusManager.setAudioFocusState(focusState);
                }
                return;
            }
        }
    }
}
