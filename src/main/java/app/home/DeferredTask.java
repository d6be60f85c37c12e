/*
 * A Runnable that performs one of many small jobs on a single target object, with the job chosen
 * by the mode given at construction. Each case of run() casts the target to the type it expects,
 * so a mismatched mode and target pair fails with ClassCastException only when run. The jobs
 * include advancing the home slider, showing the soft keyboard, counting down a reference count,
 * releasing a video surface, starting pending tasks, saving a string queue to SharedPreferences,
 * loading emoji font metadata, sending process pause and stop events, settling a side sheet and
 * deciding the outcome of a constraint-tracking worker. Modes 23 and 28 go through private
 * helpers, and any mode not listed, negative ones included, falls to the analytics default.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.nemosofts.view.SwitchButton;
import androidx.nemosofts.view.ToggleView;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.listener.DispatchTask;
import config.AppConfig;
import helper.ContextHelper;
import cydaza.pro.activity.ui.MovieUIActivity;
import cydaza.pro.util.player.CustomPlayerView;
import com.google.firebase.messaging.SharedPreferencesQueue;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.Trackers;
import settings.PendingRequest;
import settings.RequestHolder;
import settings.RequestTask;
import settings.TaskRunner;
import task.PendingTask;
import task.TaskState;

public final class DeferredTask implements Runnable {
    /**
     * Picks the case in run(). It is not range-checked, so an unknown value runs the default
     * branch.
     */
    public final int mode;
    /**
     * Must be an instance of the type that the chosen mode casts to.
     */
    public final Object target;

    public DeferredTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Saves the queue to its SharedPreferences under queue.key as one joined string. For example,
     * entries "a" and "b" with separator "," are stored as "a,b,", and an empty queue stores an
     * empty string.
     */
    private final void saveJoinedStrings() {
        SharedPreferencesQueue queue = (SharedPreferencesQueue) this.target;
        // The lock is the deque itself, so the join sees a fixed set of entries only as long as
        // code that changes the deque holds the same lock.
        synchronized (((ArrayDeque) queue.queue)) {
            SharedPreferences.Editor editor = ((SharedPreferences) queue.preferences).edit();
            String key = (String) queue.key;
            // every entry, the last one included, is followed by the separator
            StringBuilder builder = new StringBuilder();
            for (String item : (ArrayDeque<String>) queue.queue) {
                builder.append(item);
                builder.append((String) queue.separator);
            }
            // commit() writes synchronously, and it does so while the deque lock is still held.
            editor.putString(key, builder.toString()).commit();
        }
    }

    /**
     * Settles the outcome of a ConstraintTrackingWorker. A missing class name, a delegate the
     * factory cannot create, or a missing JobSpec for this worker's id all reach the shared
     * FailureResult at the end. Unmet constraints set a RetryResult, and met constraints start the
     * delegate.
     */
    private final void delegateWork() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        // A cancelled worker returns here without setting any result.
        if (constraintTrackingWorker.A.value instanceof futures.Cancelled) {
            return;
        }
        String className = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        work.WorkLog logger = work.WorkLog.get();
        futures.SettableResult future;
        work.FailureResult failure;
        // Both a null and an empty class name lead to failure.
        if (className == null || className.length() == 0) {
            logger.error(workers.TrackingLog.TAG, "No worker to delegate to.");
            future = constraintTrackingWorker.A;
            failure = new work.FailureResult();
        } else if ((constraintTrackingWorker.B = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.x)) == null) {
            logger.debug(workers.TrackingLog.TAG, "No worker to delegate to.");
            future = constraintTrackingWorker.A;
            failure = new work.FailureResult();
        } else {
            workimpl.WorkRuntime workRuntime = workimpl.WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext());
            storage.JobSpecDao jobSpecDao = workRuntime.database.jobSpecDao();
            String id = constraintTrackingWorker.getId().toString();
            storage.JobSpec jobSpec = jobSpecDao.getJobSpec(id);
            // No JobSpec for this id means failure, and nothing is logged.
            if (jobSpec == null) {
                future = constraintTrackingWorker.A;
                String trackingTag = workers.TrackingLog.TAG;
                failure = new work.FailureResult();
            } else {
                Object companion = WorkConstraintsTracker.companion;
                Trackers trackers = workRuntime.trackers;
                WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker(trackers, constraintTrackingWorker);
                // The tracker is given only this worker's JobSpec, so areConstraintsMet answers
                // for this id alone.
                constraintsTracker.replace((Iterable) java.util.Collections.singletonList(jobSpec));
                String workId = constraintTrackingWorker.getId().toString();
                if (!constraintsTracker.areConstraintsMet(workId)) {
                    logger.debug(workers.TrackingLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                    futures.SettableResult retryFuture = constraintTrackingWorker.A;
                    retryFuture.set(new work.RetryResult());
                    // Returns at once, so the failure set at the end is skipped.
                    return;
                }
                logger.debug(workers.TrackingLog.TAG, "Constraints met for delegate ".concat(className));
                try {
                    work.BaseWorker delegate = constraintTrackingWorker.B;
                    concurrent.PendingResult startWork = delegate.startWork();
                    // The delegate's pending result goes to a WorkTask (mode 8), which runs on the
                    // worker's background executor once that result completes.
                    startWork.addListener(new workimpl.WorkTask(constraintTrackingWorker, 8, startWork), constraintTrackingWorker.getBackgroundExecutor());
                } catch (Throwable throwable) {
                    String tag = workers.TrackingLog.TAG;
                    String message = text.TextUtil.concat("Delegated worker ", className, " threw exception in startWork.");
                    // A level of 3 or lower equals Log.DEBUG or a more verbose level, so the stack
                    // trace is logged only at those levels.
                    if (logger.level <= 3) {
                        Log.d(tag, message, throwable);
                    }
                    // Under the worker's y lock, a set z flag turns the exception into a retry,
                    // and otherwise it becomes a failure.
                    synchronized (constraintTrackingWorker.y) {
                        if (constraintTrackingWorker.z) {
                            logger.debug(tag, "Constraints were unmet, Retrying.");
                            futures.SettableResult unmetFuture = constraintTrackingWorker.A;
                            unmetFuture.set(new work.RetryResult());
                        } else {
                            futures.SettableResult failedFuture = constraintTrackingWorker.A;
                            failedFuture.set(new work.FailureResult());
                        }
                    }
                }
                // Both the started path and the exception path return here, so neither reaches the
                // shared failure set below.
                return;
            }
        }
        // The common exit for the three failure cases chosen above.
        future.set(failure);
    }

    @Override
    public final void run() {
        boolean popupShowing;
        switch (this.mode) {
            case 0:
                MovieUIActivity movieUIActivity = (MovieUIActivity) this.target;
                ArrayList sliderList = AppConfig.sliderList;
                Handler sliderHandler = movieUIActivity.sliderHandler;
                // An empty slider list removes the pending slider callback and ends the cycle
                // without rescheduling.
                if (sliderList.isEmpty()) {
                    sliderHandler.removeCallbacks(movieUIActivity.sliderRunnable);
                    return;
                }
                int position = AppConfig.sliderPosition;
                // Wraps to 0 after the last index. With 3 slides, position 1 becomes 2 and
                // position 2 becomes 0.
                if (position < sliderList.size() - 1) {
                    AppConfig.sliderPosition = position + 1;
                } else {
                    AppConfig.sliderPosition = 0;
                }
                movieUIActivity.showSlide();
                // Reposts itself every 20000 ms (20 s), which keeps the slideshow running until
                // the list is empty.
                sliderHandler.postDelayed(movieUIActivity.sliderRunnable, 20000);
                return;
            case 1:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            case 2:
                counter.RefCounter refCounter = (counter.RefCounter) this.target;
                // The decrement is stored before the checks. A count of 1 becomes 0 and calls
                // onReleased. A count of 0 becomes -1, stays -1 and throws
                // IllegalStateException("-1").
                int remaining = refCounter.count - 1;
                refCounter.count = remaining;
                if (remaining <= 0) {
                    if (!(remaining >= 0)) {
                        throw new IllegalStateException(String.valueOf(refCounter.count));
                    }
                    refCounter.listener.onReleased();
                    return;
                }
                return;
            case 3:
                video.VideoSurfaceView surfaceView = (video.VideoSurfaceView) this.target;
                Surface surface = surfaceView.surface;
                // Every listener's player is detached from the surface before the surface is
                // released, so no player keeps a released surface. With no surface, the players
                // are left alone.
                if (surface != null) {
                    for (playback.SurfaceListener listener : (CopyOnWriteArrayList<playback.SurfaceListener>) surfaceView.listeners) {
                        listener.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are nulled, so a second run finds nothing to release.
                surfaceView.surfaceTexture = null;
                surfaceView.surface = null;
                return;
            case 4:
                ((CarouselLayoutManager) this.target).refreshKeylineState();
                return;
            case 5:
                TaskRunner taskRunner = (TaskRunner) this.target;
                PendingTask pendingTask = taskRunner.pendingTask;
                if (pendingTask != null) {
                    TaskState taskState = (TaskState) pendingTask.state;
                    // Only a task that is neither cancelled nor finished gets execute(). current is
                    // cleared in every case.
                    if (!taskState.cancelled && !taskState.finished) {
                        pendingTask.execute();
                    }
                }
                taskRunner.current = null;
                return;
            case 6:
                PendingRequest pendingRequest = ((RequestHolder) this.target).request;
                ((TaskRunner) pendingRequest.executor).post(new RequestTask(0, pendingRequest));
                return;
            case 7:
                actions.PendingAction.execute((actions.PendingAction) ((actions.ActionHolder) this.target).target);
                return;
            case 8:
                CustomPlayerView customPlayerView = (CustomPlayerView) this.target;
                // Removes the custom error message, its compound drawables (0 means none on each
                // side) and the highlight.
                customPlayerView.setCustomErrorMessage((CharSequence) null);
                customPlayerView.messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                customPlayerView.setHighlight(false);
                return;
            case 9:
                updates.UpdateScheduler scheduler = ((updates.FrameCallback) this.target).scheduler;
                // scheduled is reset first, so it already reads false while update() runs.
                scheduler.scheduled = false;
                scheduler.update();
                return;
            case 10:
                state.ToggleState toggleState = (state.ToggleState) this.target;
                boolean enabled = toggleState.enabled;
                // stays enabled only while not locked
                toggleState.enabled = enabled && toggleState.locked || !enabled ? false : true;
                return;
            case 11:
                androidx.activity.ReportFullyDrawnExecutor activityTask = (androidx.activity.ReportFullyDrawnExecutor) this.target;
                Runnable runnable = activityTask.y;
                // The stored runnable runs at most once per set value, because it is cleared right
                // after it runs. A null value does nothing.
                if (runnable != null) {
                    runnable.run();
                    activityTask.y = null;
                    return;
                }
                return;
            case 12:
                androidx.activity.FullyDrawnReporter.a((androidx.activity.FullyDrawnReporter) this.target);
                return;
            case 13:
                androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader = (androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader) this.target;
                Object lock = loader.mLock;
                // Nothing is loaded when mCallback is already null.
                synchronized (lock) {
                    if (loader.mCallback == null) {
                        return;
                    }
                }
                try {
                    androidx.core.provider.FontsContractCompat.FontInfo fontInfo = loader.retrieveFontInfo();
                    int resultCode = fontInfo.resultCode;
                    // Any result code other than 0 throws, so the catch below reports it through
                    // onFailed. Code 2 also takes and releases mLock first.
                    if (resultCode == 2) {
                        Object retryLock = loader.mLock;
                        synchronized (retryLock) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    storage.EmojiMetadata emojiMetadata;
                    try {
                        // Each beginSection has exactly one endSection. The inner one is closed by
                        // the catch before the rethrow or by the line after the try, and the outer
                        // one is closed by the finally.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        provider.FontProviderHelper fontProviderHelper = loader.z;
                        Context context = loader.x;
                        Typeface typeface = graphics.TypefaceHelper.impl.createFromFontInfo(context, new androidx.core.provider.FontsContractCompat.FontInfo[]{fontInfo}, 0);
                        MappedByteBuffer buffer = androidx.core.graphics.TypefaceCompatUtil.mmap(loader.x, fontInfo.uri);
                        // A missing mapped buffer or typeface also fails through the catch, with
                        // "Unable to open file."
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiMetadata = new storage.EmojiMetadata(typeface, metadata.MetadataReader.read(buffer));
                        } catch (Throwable createError) {
                            Trace.endSection();
                            throw createError;
                        }
                        Trace.endSection();
                    } finally {
                        Trace.endSection();
                    }
                    // Success and failure both notify mCallback under the mLock lock, only if it is still set,
                    // then call cleanUp().
                    synchronized (loader.mLock) {
                        androidx.emoji2.text.MetadataRepoLoaderCallback loaderCallback = loader.mCallback;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(emojiMetadata);
                        }
                    }
                    // cleanUp() runs after notifying on both the success path and the failure
                    // path.
                    loader.cleanUp();
                } catch (Throwable loadError) {
                    synchronized (loader.mLock) {
                        androidx.emoji2.text.MetadataRepoLoaderCallback loaderCallback = loader.mCallback;
                        if (loaderCallback != null) {
                            loaderCallback.onFailed(loadError);
                        }
                    }
                    loader.cleanUp();
                }
                return;
            case 14:
                androidx.lifecycle.ProcessLifecycleOwner processOwner = (androidx.lifecycle.ProcessLifecycleOwner) this.target;
                int resumedCount = processOwner.resumedCounter;
                androidx.lifecycle.LifecycleRegistry registry = processOwner.registry;
                // ON_PAUSE is sent only when resumedCounter is zero. ON_STOP follows only when startedCounter is also zero
                // and pauseSent is set, so stop never comes before pause.
                if (resumedCount == 0) {
                    processOwner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    processOwner.A = true;
                    return;
                }
                return;
            case 15:
                SwitchButton.redraw((SwitchButton) this.target);
                return;
            case 16:
                ToggleView.redraw((ToggleView) this.target);
                return;
            case 17:
                ((com.google.android.material.timepicker.TimePickerUpdate) this.target).update();
                return;
            case 18:
                com.onesignal.core.internal.application.impl.ApplicationService.b((com.onesignal.common.threading.Waiter) this.target);
                return;
            case 19:
                com.onesignal.core.internal.purchases.impl.h_2.a((com.onesignal.core.internal.purchases.impl.h_2) this.target);
                return;
            case 20:
                jobs.QueuedJob queuedJob = (jobs.QueuedJob) this.target;
                ((executors.SerialExecutor) queuedJob.executor).execute(new DispatchTask(13, queuedJob));
                return;
            case 21:
                CoroutineWorker.a((CoroutineWorker) this.target);
                return;
            case 22:
                sheet.SettleRunnable settleRunnable = (sheet.SettleRunnable) this.target;
                // posted is cleared at the start, so settleTo below may post this runnable again
                // while settling continues.
                settleRunnable.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.behavior;
                drag.DragHelper dragHelper = sideSheetBehavior.viewDragHelper;
                // While the drag helper still settles, the runnable reposts itself. Once done, the
                // target state is applied only when state equals 2.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.state == 2) {
                        sideSheetBehavior.setStateInternal(settleRunnable.targetState);
                        return;
                    }
                    return;
                }
                settleRunnable.settleTo(settleRunnable.targetState);
                return;
            case 23:
                saveJoinedStrings();
                return;
            case 24:
                service.IntentTask intentTask = (service.IntentTask) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentTask.intent.getAction() + " finishing.");
                // After the timeout warning the completion is finished with a null result, so
                // whatever waits on it is no longer blocked.
                intentTask.completion.setResult(null);
                return;
            case 25:
                ((endicon.ClearIconDelegate) this.target).animateIcon(true);
                return;
            case 26:
                endicon.DropdownIconDelegate dropdownDelegate = (endicon.DropdownIconDelegate) this.target;
                if (dropdownDelegate.textView.isPopupShowing()) {
                    popupShowing = true;
                } else {
                    popupShowing = false;
                }
                // The icon's checked state and popupDirty both copy whether the dropdown popup is
                // showing right now.
                dropdownDelegate.setIconChecked(popupShowing);
                dropdownDelegate.popupDirty = popupShowing;
                return;
            case 27:
                ((TextInputLayout) this.target).inputFrame.requestLayout();
                return;
            case 28:
                delegateWork();
                return;
            default:
                analytics.AnalyticsCollector collector = (analytics.AnalyticsCollector) this.target;
                analytics.EventTime eventTime = collector.createEventTime();
                // A fresh EventTime is created and used both for the event with code 1028 and for
                // its EventAction, and the listeners are released after sending.
                collector.sendEvent(eventTime, 1028, new analytics.EventAction(eventTime));
                collector.listeners.release();
                return;
        }
    }
}
