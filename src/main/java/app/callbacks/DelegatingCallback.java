/*
 * Routes one callback object to one of several receivers: the int kind set at construction decides
 * what target holds and which branch each method takes. Reactive-stream signals go to a relay's
 * downstream observer, menu and toolbar events to an action presenter or action menu view, and
 * client connection events to a client or a listener. Audio sink events go to one of two renderer
 * types, whose event dispatchers post them on a Handler. Other methods build objects reflectively
 * or return fixed values describing one segment numbered zero and one event at time zero. The only
 * state is target, so each kind must be paired with its matching target.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.FragmentMenuProvider;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import access.AccessHelper;

import api.ApiDescriptor;
import api.ConnectionListener;
import api.FailureListener;

import audio.CodecAudioRenderer;
import audio.PositionEvent;
import audio.SinkErrorEvent;
import audio.TrackConfig;
import audio.TrackConfigEvent;

import checks.Preconditions;

import clientstate.ClientHandle;
import clientstate.ClientImpl;
import clientstate.ClientState;
import clientstate.ConnectingState;

import connection.BaseCallbacks;
import connection.BaseFailureListener;
import connection.ProgressCallbacks;

import construction.Allocator;
import construction.ObjectFactory;

import disposables.DisposableHandle;
import disposables.DisposableSet;

import disposal.DisposableRefs;

import events.EventDispatcher;

import factory.Defaults;

import functions.Mapper;

import manifest.UriRange;

import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;

import operators.RelayObserver;
import operators.ZipOperator;

import playback.TimedEvent;

import reactive.CompletionObserver;
import reactive.StreamObserver;

import reflection.ReflectionUtil;

import renderer.CapabilitiesListener;
import renderer.RendererBase;
import renderer.WakeupListener;

import results.ConnectionOutcome;

import runnables.FlagTask;

import segments.SegmentIndex;

import selection.SelectionController;

import subscribers.CompletionRelay;

import text.Subtitle;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

import widget.ActionPresenter;
import widget.ItemClickListener;
import widget.StateListener;
import widget.ToolbarClickListener;

/**
 * Multi-purpose adapter; {@code kind} selects which behavior applies and what {@code target} holds.
 */
public class DelegatingCallback implements CompletionObserver, PresenterCallback, MenuCallback, StateListener, StreamObserver, Mapper, Subtitle, ClientState, ProgressCallbacks, ObjectFactory, BaseCallbacks, BaseFailureListener, SegmentIndex {

    /**
     * Each method casts target to the type its kind implies. Kind 0 holds a CompletionRelay; kind
     * 12 a WeakReference to a ClientHandle; kind 14 a Class; kind 20 an FfmpegAudioRenderer.
     * Pairing a kind with the wrong target fails with ClassCastException.
     */
    public final int kind;
    /**
     * Not final, so it can be reassigned after construction; the int-only constructor leaves it
     * null for kind 9.
     */
    public Object target;

    /**
     * Stores the pair as given, with no check that target suits kind; a mismatch shows up only
     * when a method casts target.
     */
    public DelegatingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Holds the handle through a WeakReference, so this callback does not keep the handle from
     * being garbage collected; releaseReference copes with it being gone.
     */
    public DelegatingCallback(ClientHandle item) {
        this.kind = 12;
        this.target = new WeakReference<>(item);
    }

    /**
     * Kind 9 leaves target null; every other kind gets a fresh object from Defaults.create().
     */
    public DelegatingCallback(int i) {
        this.kind = i;
        switch (i) {
            case 9:
                break;
            default:
                this.target = Defaults.create();
                return;
        }
    }

    @Override
    public boolean isReady() {
        // Casts target directly to ClientHandle, so it needs a target that is a ClientHandle
        // itself and not a reference to one.
        return ((ClientHandle) this.target).isReady();
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 0:
                ((CompletionObserver) ((CompletionRelay) this.target).downstream).onComplete();
                return;
            default:
                ((StreamObserver) ((RelayObserver) this.target).downstream).onComplete();
                return;
        }
    }

    @Override
    public Object apply(Object t) {
        // Wraps the single input in a one-element array before handing it to the zipper, so t = x
        // becomes zipper.apply([x]); a null result throws at once instead of reaching downstream.
        Object result = ((Mapper) ((ZipOperator) this.target).zipper).apply(new Object[]{t});
        Preconditions.requireNonNull(result, "The zipper returned a null value");
        return result;
    }

    @Override
    public void onNext(Object t) {
        ((StreamObserver) ((RelayObserver) this.target).downstream).onNext(t);
    }

    @Override
    public void onSubscribe(DisposableHandle handle) {
        switch (this.kind) {
            case 0:
                ((DisposableSet) ((CompletionRelay) this.target).disposables).add(handle);
                return;
            default:
                // Non-zero kinds pass the handle together with the RelayObserver to
                // DisposableRefs.setOnce, while kind 0 adds it to the relay's DisposableSet.
                DisposableRefs.setOnce((RelayObserver) this.target, handle);
                return;
        }
    }

    @Override
    public long getTimeUs(long j) {
        return 0L;
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean z) {
        // Closing a submenu also closes the root of its parent menu, with false passed to close,
        // before the presenter's callback hears of the close.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        // The presenter may have no callback; then the close is handled locally and nothing is
        // forwarded.
        PresenterCallback callback = ((ActionPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    @Override
    public int getNextEventTimeIndex(long j) {
        // Pairs with getEventTimeCount() == 1 and getEventTime(0) == 0: for j = -5 the next event
        // is index 0, the one at time 0; for j = 0 or later there is no next event, so -1.
        return j < 0 ? 0 : -1;
    }

    @Override
    public long getFirstAvailableSegmentNum(long j, long j2) {
        return 0L;
    }

    @Override
    public void onStateConnected(Bundle bundle) {
    }

    @Override
    public long getDurationUs(long j, long j2) {
        // Returns the second argument unchanged, so the single segment spans the whole of whatever
        // duration is passed in.
        return j2;
    }

    @Override
    public void onStateSuspended(int i) {
    }

    @Override
    public void onApiConnectionFailed(ConnectionOutcome outcome, ApiDescriptor api, boolean z) {
    }

    @Override
    public void onSelected(int i) {
    }

    @Override
    public void notifyConnected() {
        ((ConnectionListener) this.target).onConnected(null);
    }

    @Override
    public void onConnectionSuspended(int i) {
        ((ConnectionListener) this.target).onConnectionSuspended(i);
    }

    @Override
    public void onConnectionFailed(ConnectionOutcome outcome) {
        ((FailureListener) this.target).onConnectionFailed(outcome);
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                ((CompletionObserver) ((CompletionRelay) this.target).downstream).onError(th);
                return;
            default:
                ((StreamObserver) ((RelayObserver) this.target).downstream).onError(th);
                return;
        }
    }

    @Override
    public long getEventTime(int i) {
        // Index 0 is the only valid index; any other value fails the argument check instead of
        // returning a time.
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    @Override
    public long getSegmentNum(long j, long j2) {
        return 0L;
    }

    @Override
    public void begin() {
        ClientImpl client = (ClientImpl) this.target;
        // Disconnects every client in the map before the scopes are cleared, so no client is left
        // connected after the host's scope set is emptied.
        Iterator it = client.clients.values().iterator();
        while (it.hasNext()) {
            ((ApiDescriptor.Client) it.next()).disconnect();
        }
        // Replaces the scopes with an immutable empty set rather than clearing the existing one.
        client.host.scopes = Collections.emptySet();
    }

    @Override
    public long getNextSegmentAvailableTimeUs(long j, long j2) {
        // Unset time value.
        return -9223372036854775807L;
    }

    @Override
    public UriRange getSegmentUrl(long j) {
        // Every segment number maps to the same range held in target, matching the single segment
        // reported by getSegmentCount.
        return (UriRange) this.target;
    }

    @Override
    public void connect() {
        ClientImpl client = (ClientImpl) this.target;
        // Creating the state, installing it and signalling all happen under client.lock, so
        // threads waiting on client.condition only wake once client.state already holds the new
        // connecting state.
        client.lock.lock();
        try {
            ConnectingState connecting = new ConnectingState(client, client.settings, client.apiFlags, client.availability, client.clientBuilder, client.lock, client.context);
            // The new state is installed before begin() runs, so anything begin() triggers that
            // reads client.state sees the connecting state.
            client.state = connecting;
            connecting.begin();
            // Wakes every waiter on the client's condition; it is called while the lock is held
            // and before the finally block releases it.
            client.condition.signalAll();
        } finally {
            client.lock.unlock();
        }
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public boolean onOpenSubMenu(MenuModel subMenu) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        MenuModel currentMenu = presenter.menu;
        boolean z = false;
        // Reopening the menu the presenter already shows returns false without consulting the
        // callback.
        if (subMenu == currentMenu) {
            return false;
        }
        ((SubMenuModel) subMenu).item.getClass();
        presenter.getClass();
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            // The result is whatever the callback returns; with no callback it stays false.
            z = callback.onOpenSubMenu(subMenu);
        }
        return z;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // This returns true as soon as one provider's fragmentManager.dispatchOptionsItemSelected() returns true, and false when there is
        // no listener or no provider matches. Iterating a CopyOnWriteArrayList walks a snapshot,
        // so providers added or removed meanwhile do not break the loop.
        ItemClickListener listener = ((ActionMenuView) this.target).mOnMenuItemClickListener;
        if (listener != null) {
            // Assumes any non-null item click listener is a ToolbarClickListener; a listener of
            // another type throws ClassCastException.
            ToolbarClickListener toolbarListener = (ToolbarClickListener) listener;
            Iterator it = ((CopyOnWriteArrayList) toolbarListener.toolbar.menuHostHelper.providers).iterator();
            while (it.hasNext()) {
                if (((FragmentMenuProvider) it.next()).fragmentManager.dispatchOptionsItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List getCues(long j) {
        // For j = 0 or later the whole list in target is returned; for negative times an empty
        // immutable list is returned, so cues begin at time 0.
        return j >= 0 ? (List) this.target : Collections.emptyList();
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public long getSegmentCount(long j) {
        // Together with getAvailableSegmentCount and getFirstSegmentNum, describes exactly one
        // segment numbered 0 regardless of the arguments.
        return 1L;
    }

    @Override
    public long getAvailableSegmentCount(long j, long j2) {
        return 1L;
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 14:
                // Kind 14 allocates an instance of the Class in target through Allocator without
                // running a constructor; any failure is rethrown unchecked with advice on
                // registering a creator or adding a no-args constructor.
                Class cls = (Class) this.target;
                try {
                    return Allocator.INSTANCE.allocate(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            default:
                // Other kinds expect a Constructor in target; passing null as the varargs array
                // invokes it with no arguments.
                Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // Passes on the exception the constructor itself threw, not the reflective
                    // wrapper, so the real cause shows in the stack trace.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    AccessHelper helper = ReflectionUtil.accessHelper;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
        }
    }

    @Override
    public void onOffsetChanged(int i, float f) {
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
        // Forwards the mode change only when the menu view has a builder callback; otherwise the
        // call is dropped.
        MenuCallback callback = ((ActionMenuView) this.target).mMenuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    public void flushPending() {
        switch (this.kind) {
            // Kind 20 does nothing here; only the other renderer has a capabilities listener to
            // notify.
            case 20:
                return;
            default:
                RendererBase renderer = (CodecAudioRenderer) this.target;
                CapabilitiesListener listener;
                // Reads the listener while holding renderer.lock but calls invalidate() after
                // releasing it, so the listener runs without that lock held.
                synchronized (renderer.lock) {
                    listener = renderer.capabilitiesListener;
                }
                // The listener is cast to SelectionController, so any other listener type throws
                // ClassCastException.
                if (listener != null) {
                    ((SelectionController) listener).invalidate();
                    return;
                }
                return;
        }
    }

    public void onSinkError(Exception exc) {
        switch (this.kind) {
            case 20:
                Log.w("DecoderAudioRenderer", "Audio sink error", exc);
                // Kind 20 takes its dispatcher from field eventDispatcher of the target; other kinds take it
                // from the CodecAudioRenderer's eventDispatcher. The same split holds in the
                // methods below.
                EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
                // The dispatcher's handler may be null; then the error is logged but no event is
                // posted.
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    handler.post(new SinkErrorEvent(dispatcher, exc, 1));
                    return;
                }
                return;
            default:
                Log.w("MediaCodecAudioRenderer", "Audio sink error", exc);
                EventDispatcher dispatcher2 = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler2 = (Handler) dispatcher2.handler;
                if (handler2 != null) {
                    handler2.post(new SinkErrorEvent(dispatcher2, exc, 1));
                    return;
                }
                return;
        }
    }

    public void onAudioInput(TrackConfig config) {
        switch (this.kind) {
            case 20:
                EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    // Posting through the handler delivers the event on that handler's thread
                    // instead of the caller's; the last argument tells this input event apart from
                    // the output event sent by onAudioOutput.
                    handler.post(new TrackConfigEvent(dispatcher, config, 0));
                    return;
                }
                return;
            default:
                EventDispatcher dispatcher2 = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler2 = (Handler) dispatcher2.handler;
                if (handler2 != null) {
                    handler2.post(new TrackConfigEvent(dispatcher2, config, 0));
                    return;
                }
                return;
        }
    }

    public void onAudioOutput(TrackConfig config) {
        switch (this.kind) {
            case 20:
                EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    // Identical to onAudioInput except for the final argument, 1 here rather than
                    // 0.
                    handler.post(new TrackConfigEvent(dispatcher, config, 1));
                    return;
                }
                return;
            default:
                EventDispatcher dispatcher2 = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler2 = (Handler) dispatcher2.handler;
                if (handler2 != null) {
                    handler2.post(new TrackConfigEvent(dispatcher2, config, 1));
                    return;
                }
                return;
        }
    }

    public void pauseOutput() {
        switch (this.kind) {
            case 20:
                // Only the non-20 renderer has a wakeup listener, so kind 20 ignores this call.
                return;
            default:
                WakeupListener wakeupListener = ((CodecAudioRenderer) this.target).wakeupListener;
                if (wakeupListener != null) {
                    // Calls wakeUp() on the listener; without one, nothing happens.
                    wakeupListener.wakeUp();
                    return;
                }
                return;
        }
    }

    public void markEnded() {
        switch (this.kind) {
            case 20:
                return;
            default:
                WakeupListener wakeupListener = ((CodecAudioRenderer) this.target).wakeupListener;
                if (wakeupListener != null) {
                    // Sets sleepRequested on the listener's owner instead of calling it, leaving
                    // the owner to act on the flag later.
                    wakeupListener.owner.sleepRequested = true;
                    return;
                }
                return;
        }
    }

    public void onPositionReported(long j) {
        switch (this.kind) {
            case 20:
                EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    // Forwards the reported position unchanged; as with every dispatch here, a
                    // null handler drops the event silently.
                    handler.post(new PositionEvent(dispatcher, j));
                    return;
                }
                return;
            default:
                EventDispatcher dispatcher2 = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler2 = (Handler) dispatcher2.handler;
                if (handler2 != null) {
                    handler2.post(new PositionEvent(dispatcher2, j));
                    return;
                }
                return;
        }
    }

    public void releaseReference() {
        // The handle may already have been collected; then get() yields null and the call does
        // nothing.
        ClientHandle handle = (ClientHandle) ((WeakReference) this.target).get();
        if (handle == null) {
            return;
        }
        ClientHandle.refresh(handle);
    }

    public void markDiscontinuity() {
        switch (this.kind) {
            case 20:
                ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).allowPositionDiscontinuity = true;
                return;
            default:
                ((CodecAudioRenderer) this.target).allowDiscontinuity = true;
                return;
        }
    }

    public void markStalled() {
        switch (this.kind) {
            case 20:
                ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).hasPendingReportedSkippedSilence = true;
                return;
            default:
                ((CodecAudioRenderer) this.target).silenceSkipped = true;
                return;
        }
    }

    public void onSkipSilenceChanged(boolean z) {
        switch (this.kind) {
            case 20:
                EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    // Carries the new skip-silence flag through a FlagTask posted on the
                    // dispatcher's handler, so listeners receive it on that thread.
                    handler.post(new FlagTask(5, dispatcher, z));
                    return;
                }
                return;
            default:
                EventDispatcher dispatcher2 = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler2 = (Handler) dispatcher2.handler;
                if (handler2 != null) {
                    handler2.post(new FlagTask(5, dispatcher2, z));
                    return;
                }
                return;
        }
    }

    public void onUnderrun(int i, long j, long j2) {
        switch (this.kind) {
            case 20:
                EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer) this.target).eventDispatcher;
                Handler handler = (Handler) dispatcher.handler;
                if (handler != null) {
                    // Forwards the three underrun values unchanged in one TimedEvent; without a
                    // handler the underrun is not reported.
                    handler.post(new TimedEvent(dispatcher, i, j, j2, 1));
                    return;
                }
                return;
            default:
                EventDispatcher dispatcher2 = ((CodecAudioRenderer) this.target).eventDispatcher;
                Handler handler2 = (Handler) dispatcher2.handler;
                if (handler2 != null) {
                    handler2.post(new TimedEvent(dispatcher2, i, j, j2, 1));
                    return;
                }
                return;
        }
    }
}
