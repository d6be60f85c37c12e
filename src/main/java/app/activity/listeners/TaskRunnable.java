/*
 * Runs one deferred action on target, chosen by kind, with argument as its integer input. The
 * actions are stepping a storage progress bar, reporting a font failure, calling a controller,
 * notifying EmojiCompat init callbacks, playing a search-bar sound, scrolling a calendar,
 * cancelling a notification, and reporting a suspended connection. The second constructor always
 * builds kind 3 and copies the callback list, so later changes to the caller's list do not reach
 * run.
 */
package app.activity.listeners;

import controls.Controller;

import androidx.leanback.widget.SearchBar;
import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.List;

import cydaza.pro.activity.DownloadActivity;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * The parameter order is argument, kind, target.
     */
    public TaskRunnable(int argument, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public TaskRunnable(List initCallbacks, int argument, Throwable ex) {
        this.kind = 3;
        androidx.core.util.Preconditions.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        // Copied so the list that run walks is independent of the caller's list.
        this.target = new ArrayList(initCallbacks);
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DownloadActivity activity = (DownloadActivity) target;
                // Reposts itself every 10 ms and raises progressStep by one each time until it
                // reaches 100 - argument; with argument 30 it stops at 70.
                if (activity.progressStep < 100 - argument) {
                    activity.progressStep++;
                    activity.storageProgress.setProgress(activity.progressStep);
                    activity.handler.postDelayed(this, 10);
                }
                break;
            case 1:
                // target must be a DispatchHandler whose target is a FontCallback; a null callback
                // is skipped.
                androidx.core.content.res.ResourcesCompat.FontCallback dispatchFrame = (androidx.core.content.res.ResourcesCompat.FontCallback) ((DispatchHandler) target).target;
                if (dispatchFrame != null) {
                    dispatchFrame.onFontRetrievalFailed(argument);
                }
                break;
            case 2:
                Controller controller = (Controller) ((controls.ControllerHolder) target).controller;
                controller.B(argument);
                break;
            case 3: {
                ArrayList<androidx.emoji2.text.EmojiCompat.InitCallback> list = (ArrayList<androidx.emoji2.text.EmojiCompat.InitCallback>) target;
                int size = list.size();
                // Argument 1 calls onInitialized() on every entry; any other value calls onFailed().
                if (argument != 1) {
                    for (int i = 0; i < size; ++i) {
                        list.get(i).onFailed();
                    }
                } else {
                    for (int i = 0; i < size; ++i) {
                        list.get(i).onInitialized();
                    }
                }
                break;
            }
            case 4:
                SearchBar searchBar = (SearchBar) target;
                // argument is a key in mSoundMap. The sound plays at full volume on both channels,
                // at priority 1, with no loop and at normal rate.
                int resId = searchBar.mSoundMap.get(argument);
                searchBar.mSoundPool.play(resId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            case 5:
                ((com.google.android.material.datepicker.MaterialCalendar) target).recyclerView.smoothScrollToPosition(argument);
                break;
            case 6:
                ((SystemForegroundService) target).mNotificationManager.cancel(argument);
                break;
            default:
                ((com.google.android.gms.common.api.internal.ApiConnection) target).onConnectionSuspended(argument);
                break;
        }
    }
}
