/*
 * One class plays many unrelated roles. The int kind picks the role, target holds the object that
 * role works on, and each method casts target to the type it needs, so calling a method on an
 * instance built for another kind fails with ClassCastException. The roles include RTSP period and
 * source callbacks, RTSP header collection, merging child periods once all are prepared,
 * audio-attribute building, MediaCodec input queueing, copying a stream into a file, the
 * playlist-save screen flow, CoordinatorLayout insets, job and loader creation, Reed-Solomon
 * correction and image support checks. Roles whose target no constructor here creates, such as the
 * RtspPeriod used by kind 22, need the (kind, target) constructor.
 */
package app.media.util;

import action.LoadAction;

import buffers.BufferPool;

import cache.DiskCacheProvider;

import app.callbacks.DelegatingCallback;

import caps.Capabilities;

import codec.BufferEnqueuer;

import collect.CollectionMap;
import collect.EntryChecks;
import collect.ImmutableList;

import compat.Insets;
import compat.InsetsListener;
import compat.ViewHelper;

import core.Component;

import decoder.CryptoInfo;

import encode.EncodeOptions;
import encode.FileEncoder;

import engine.DecodeJob;
import engine.EngineJob;
import engine.JobListener;
import engine.ResourceListener;
import engine.DecodeJobFactory;

import error.PlaybackError;

import exceptions.WrappedException;

import executor.TaskExecutor;

import factory.Creator;

import format.FormatInfo;
import format.MimeUtil;
import format.TrackGroup;

import helpers.AppContextHolder;
import storage.LocalStore;
import toast.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import layout.BehaviorParams;

import loader.LoaderCache;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.LoaderSource;
import loader.ModelLoader;
import loader.SourceLoader;

import loaders.WrappedLoader;

import app.model.UserItem;

import params.EngineJobFactory;

import period.ActivityRunnable;
import period.ChildPeriod;
import period.MergedPeriod;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import playlist.PlaylistCallback;

import pools.Pool;

import reedsolomon.DecodeFailedException;
import reedsolomon.GaloisField;
import reedsolomon.GaloisPolynomial;

import rtsp.DataLoadable;
import rtsp.HeaderSet;
import rtsp.LoadInfo;
import rtsp.LoaderWrapper;
import rtsp.PeriodRunnable;
import rtsp.RecoverableError;
import rtsp.RtspConnection;
import rtsp.RtspPeriod;
import rtsp.RtspSource;
import rtsp.SessionTiming;
import rtsp.TrackInfo;
import rtsp.TrackSelectionInfo;

import session.AudioAttributesHolder;
import session.ControllerImplApi29;
import session.ControllerImplBase;
import session.MediaSessionHandle;
import session.SessionToken;

import source.LoadingPeriod;
import source.PeriodCallback;
import source.PeriodListener;
import source.TrackGroups;

import support.Container;

import upstream.LoadActions;
import upstream.LoadCallback;
import upstream.Loadable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import cydaza.pro.R;
import cydaza.pro.activity.AddPlaylistActivity;
import cydaza.pro.activity.ui.PlaylistActivity;

public class MediaWrapper implements Component, PeriodCallback, Creator, InsetsListener, BufferEnqueuer, LoaderFactory, FileEncoder, LoadCallback, PeriodListener, PlaylistCallback {
    /**
     * Selects the role; among non-constructor methods only createRenderer, onLoadCompleted,
     * onLoadError and createLoader branch on it, while the rest rely on target's runtime type
     * alone.
     */
    public int kind;
    /**
     * The role's working object; being untyped, every read casts it, and kind 9 leaves it null.
     */
    public Object target;

    public static volatile MediaWrapper instance;

    /**
     * Kind 7 keeps the context inside an AppContextHolder.
     */
    public MediaWrapper(Context context) {
        this.kind = 7;
        this.target = new AppContextHolder(context);
    }

    /**
     * Builds RTSP request headers: this(21) first creates the DelegatingCallback that addHeader
     * writes into, then User-Agent and CSeq are always added and Session only when sessionId is
     * non-null.
     */
    public MediaWrapper(String userAgent, int cSeq, String sessionId) {
        this(21);
        this.kind = 21;
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cSeq));
        if (sessionId != null) {
            addHeader("Session", sessionId);
        }
    }

    public MediaWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Kind 12 creates a session controller for the handle's token, failing with
     * IllegalArgumentException when the token is null; SDK 29 and later get ControllerImplApi29,
     * older releases ControllerImplBase.
     */
    public MediaWrapper(Context context, MediaSessionHandle session) {
        this.kind = 12;
        SessionToken token = session.impl.token;
        if (token == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
        Collections.synchronizedSet(new HashSet());
        if (Build.VERSION.SDK_INT >= 29) {
            this.target = new ControllerImplApi29(context, token);
        } else {
            this.target = new ControllerImplBase(context, token);
        }
    }
    /**
     * Picks target by kind; kind 9 leaves it null, and every kind without its own case gets an
     * empty HashSet, which is the type snapshot expects.
     */
    public MediaWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = new ActivityRunnable(5);
                break;
            case 6:
                this.target = new SparseArray();
                break;
            case 9:
                break;
            case 10:
                this.target = new Container(2);
                break;
            case 11:
                this.target = new AudioAttributes.Builder();
                break;
            case 15:
                this.target = new LoaderSource(7);
                break;
            case 16:
                this.target = new LoaderCache(500L);
                break;
            case 18:
                // Kind 18 nests a kind 16 wrapper, so its target is itself a MediaWrapper, the
                // type createRenderer's default branch casts to.
                this.target = new MediaWrapper(16);
                break;
            case 21:
                this.target = new DelegatingCallback(5);
                break;
            default:
                this.target = new HashSet();
                break;
        }
    }
    /**
     * Kind 25 keeps the ImmutableList.copyOf result rather than the caller's list object.
     */
    public MediaWrapper(ImmutableList list) {
        this.kind = 25;
        this.target = ImmutableList.copyOf(list);
    }

    /**
     * Reconciles an RtspPeriod target with a new track selection: loaders whose path left the
     * selection invalidate the controller, matched loaders get the new timestamp and sequence, and
     * any active seek is completed or re-issued at the end.
     */
    public void onTracksSelected(long positionUs, ImmutableList list) {
        ArrayList arrayList = new ArrayList(list.size());
        for (int i7 = 0; i7 < list.size(); i7++) {
            String path = ((TrackSelectionInfo) list.get(i7)).uri.getPath();
            // Every selected URI must have a path; a path-less URI stops here with the
            // checkNotNull failure.
            Assertions.checkNotNull(path);
            arrayList.add(path);
        }
        RtspPeriod period = (RtspPeriod) this.target;
        // handle items that are not part of the new selection
        for (int i7 = 0; i7 < RtspPeriod.selectedLoadInfos(period).size(); i7++) {
            // Membership is tested on the URI path only, so URIs differing only in host or query
            // count as the same track.
            if (!arrayList.contains(((LoadInfo) RtspPeriod.selectedLoadInfos(period).get(i7)).getUri().getPath())) {
                RtspPeriod.controllerOf(period).invalidate();
                if (RtspPeriod.isSeekActive(period)) {
                    // A dropped track while a seek is active marks the period for restart instead
                    // of letting the seek complete normally below.
                    period.restartRequired = true;
                    RtspPeriod.markSeekHandled(period);
                    RtspPeriod.resumePlayback(period);
                    RtspPeriod.resetPendingSeek(period);
                }
            }
        }

        for (int i8 = 0; i8 < list.size(); i8++) {
            TrackSelectionInfo selectionInfo = (TrackSelectionInfo) list.get(i8);
            Uri uri = selectionInfo.uri;
            DataLoadable loadable = null;
            // Finds the first non-canceled loader whose full URI equals the selection's URI, an
            // exact match unlike the path test above; with no match the selection entry is
            // skipped.
            for (int i9 = 0; i9 < period.loaderWrappers.size(); i9++) {
                if (!((LoaderWrapper) period.loaderWrappers.get(i9)).canceled) {
                    LoadInfo loadInfo = ((LoaderWrapper) period.loaderWrappers.get(i9)).info;
                    if (loadInfo.getUri().equals(uri)) {
                        loadable = loadInfo.loadable;
                        break;
                    }
                }
            }
            if (loadable != null) {
                long timestamp = selectionInfo.timestamp;
                loadable.setTimestamp(timestamp);
                loadable.setSequence(selectionInfo.sequence);
                // Loadables are repositioned only when the requested and pending seek positions
                // agree; otherwise the final block issues seekTo to the pending position instead.
                if (RtspPeriod.isSeekActive(period) && RtspPeriod.requestedPositionOf(period) == RtspPeriod.pendingPositionOf(period)) {
                    loadable.seekTo(positionUs, timestamp);
                }
            }
        }

        // Equal positions mean the seek is satisfied and playback resumes; otherwise the pending
        // position is sought, e.g. requested 5000000 and pending 8000000 call seekTo(8000000).
        if (RtspPeriod.isSeekActive(period)) {
            long requestedPosition = RtspPeriod.requestedPositionOf(period);
            long pendingPosition = RtspPeriod.pendingPositionOf(period);
            RtspPeriod.markSeekHandled(period);
            if (requestedPosition == pendingPosition) {
                RtspPeriod.resumePlayback(period);
            } else {
                period.seekTo(RtspPeriod.pendingPositionOf(period));
            }
        } else if (RtspPeriod.pendingSeekOf(period) != -9223372036854775807L && period.fallbackActive) {
            period.seekTo(RtspPeriod.pendingSeekOf(period));
            RtspPeriod.resetPendingSeek(period);
        }
    }

    public HeaderSet createReader() {
        return new HeaderSet(this);
    }

    /**
     * Returns a read-only view of the HashSet target; the lock is held only while the view is
     * made, so later reads through it see later changes and are not synchronized.
     */
    public Set snapshot() {
        HashSet hashSet = (HashSet) this.target;
        synchronized (hashSet) {
            return Collections.unmodifiableSet((HashSet) this.target);
        }
    }

    /**
     * The first recoverable error switches the period to its fallback and is not stored; once the
     * fallback is active, or for any other error, the error is kept in playbackError.
     */
    public void onPlayerError(PlaybackError playbackError) {
        if (playbackError instanceof RecoverableError && !((RtspPeriod) this.target).fallbackActive) {
            RtspPeriod.startFallback((RtspPeriod) this.target);
            return;
        }
        ((RtspPeriod) this.target).playbackError = playbackError;
    }

    /**
     * Marks the RTSP source not seekable and republishes its timeline.
     */
    public void onStop() {
        RtspSource source = (RtspSource) this.target;
        source.seekable = false;
        source.notifyTimelineChanged();
    }

    /**
     * Counts down prepared children; only the call that brings pendingChildren to zero or below
     * builds the merged track groups and reports onPrepared, earlier calls just decrement.
     */
    public void onTimelineReady() {
        MergedPeriod mergedPeriod = (MergedPeriod) this.target;
        if (!(--mergedPeriod.pendingChildren > 0)) {
            ChildPeriod[] children = mergedPeriod.children;
            int length = children.length;
            int i7 = 0;
            int i8 = 0;
            // The first pass sums group counts to size the array, the second copies groups in
            // child order; children with 2 and 3 groups give 5 slots, the first filling 0 to 1 and
            // the second 2 to 4.
            while (i7 < length) {
                ChildPeriod child = children[i7];
                child.assertPrepared();
                i8 += child.trackGroups.length;
                i7++;
            }
            TrackGroup[] trackGroups = new TrackGroup[i8];
            ChildPeriod[] children2 = mergedPeriod.children;
            int length2 = children2.length;
            int i9 = 0;
            int i10 = 0;
            while (i9 < length2) {
                ChildPeriod child2 = children2[i9];
                child2.assertPrepared();
                int i11 = child2.trackGroups.length;
                int i12 = 0;
                while (i12 < i11) {
                    child2.assertPrepared();
                    trackGroups[i10] = child2.trackGroups.get(i12);
                    i12++;
                    i10++;
                }
                i9++;
            }
            mergedPeriod.trackGroups = new TrackGroups(trackGroups);
            mergedPeriod.callback.onPrepared(mergedPeriod);
        }
    }

    /**
     * Whichever child reports, the merged period's callback is asked to continue loading the whole
     * merged period.
     */
    @Override
    public void onTracksChanged(LoadingPeriod loadingPeriod) {
        MergedPeriod mergedPeriod = (MergedPeriod) this.target;
        mergedPeriod.callback.onContinueLoading(mergedPeriod);
    }
    /**
     * The four Component lifecycle hooks do nothing for any kind.
     */
    @Override
    public void start() {
    }
    @Override
    public void shutdown() {
    }
    @Override
    public void flush() {
    }
    @Override
    public void release() {

    }
    /**
     * Disables the form before showing the progress dialog; onPlaylistSaved dismisses the dialog
     * and re-enables the form on failure.
     */
    @Override
    public void showProgress() {
        AddPlaylistActivity addPlaylistActivity = (AddPlaylistActivity) this.target;
        AddPlaylistActivity.setFormEnabled(addPlaylistActivity, false);
        addPlaylistActivity.progressDialog.show();
    }
    /**
     * Kind 15 uses the LoaderSource its constructor made; every other kind must hold a
     * MediaWrapper target, as kind 18 does.
     */
    @Override
    public ModelLoader createRenderer(LoaderRegistry registry) {
        switch (this.kind) {
            case 15:
                return new SourceLoader(1, (LoaderSource) this.target);
            default:
                return new WrappedLoader((MediaWrapper) this.target);
        }
    }
    /**
     * Forwards the bundle to the MediaCodec target's setParameters.
     */
    @Override
    public void applyParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }
    /**
     * Queues an encrypted input buffer at offset 0 using the platform CryptoInfo carried by the
     * wrapper.
     */
    @Override
    public void queueSecureInput(int index, CryptoInfo cryptoBuffer, long presentationTimeUs, int flags) {
        MediaCodec.CryptoInfo cryptoInfo = cryptoBuffer.cryptoInfo;
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
    }
    /**
     * Queues size bytes starting at offset 0 of the codec input buffer at index.
     */
    @Override
    public void queueInput(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Copies the whole stream into file through a 64 KiB array borrowed from the BufferPool
     * target; returns true only when the copy and close succeed, and false after any IOException,
     * including failure to open the file, logged only when debug logging is enabled for the
     * StreamEncoder tag.
     */
    @Override
    public boolean writeStreamToFile(Object inputStream, File file, EncodeOptions options) {
        InputStream inputStream1;
        // The argument must be an InputStream; any other object fails this cast before the file is
        // opened.
        inputStream1 = (InputStream) inputStream;
        BufferPool parameters = ((BufferPool) this.target);
        byte[] buffer = (byte[]) parameters.obtain(65536, byte[].class);
        boolean result;
        int data;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // read returns -1 only at end of stream, and each write passes only the bytes actually
            // read.
            while ((data = inputStream1.read(buffer)) != -1) {
                outputStream.write(buffer, 0, data);
            }
            outputStream.close();
            result = true;
        } catch (IOException iOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", iOException);
            }
            result = false;
        } finally {
            // Closes again so the file is also closed on the failure path; an error from this
            // close is ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioException) {
                }
            }
            // The buffer goes back to the pool on both success and failure.
            parameters.release(buffer);
        }
        return result;
    }

    /**
     * Finishes the save started under showProgress: status "1" with a non-empty list stores the
     * playlists as JSON, may save an account, opens PlaylistActivity and closes this screen;
     * otherwise the form is re-enabled and an error toast shown. status must be non-null.
     */
    @Override
    public void onPlaylistSaved(String status, String messageError, ArrayList playlists) {
        AddPlaylistActivity addPlaylistActivity = (AddPlaylistActivity) this.target;
        addPlaylistActivity.progressDialog.dismiss();
        // The dialog is dismissed even when the activity is finishing, but nothing else touches
        // the activity in that case.
        if (!addPlaylistActivity.isFinishing()) {
            if (status.equals("1")) {
                if (!playlists.isEmpty()) {
                    LocalStore preferenceStore = addPlaylistActivity.preferenceStore;
                    // HTML escaping is off, so characters such as < or & in names or URLs are
                    // stored literally in the JSON.
                    GsonBuilder configBuilder = new GsonBuilder();
                    configBuilder.disableHtmlEscaping();
                    Gson converter = configBuilder.create();
                    Class type = playlists.getClass();
                    StringWriter writer = new StringWriter();
                    try {
                        converter.toJson(playlists, type, converter.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new WrappedException(13, e);
                    }
                    String s = writer.toString();
                    SharedPreferences.Editor editor = preferenceStore.editor;
                    editor.putString("json_playlist", s);
                    // apply writes the preference asynchronously and reports no failure.
                    editor.apply();
                    // Only an explicit FALSE saves the account; a null editMode skips it just as
                    // TRUE does.
                    if (Boolean.FALSE.equals(addPlaylistActivity.editMode)) {
                        // The name field fills three UserItem fields and the URL field one, with
                        // type "playlist".
                        addPlaylistActivity.playlistRepository.saveAccount(new UserItem("", addPlaylistActivity.nameInput.getText().toString(), addPlaylistActivity.nameInput.getText().toString(), addPlaylistActivity.nameInput.getText().toString(), addPlaylistActivity.urlInput.getText().toString(), "playlist"));
                    }

                    Toast.makeText(addPlaylistActivity, "Adicionado com sucesso.", Toast.LENGTH_SHORT).show();
                    Toast.makeText(addPlaylistActivity, addPlaylistActivity.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
                    // Login type and playlist name are stored before navigating away.
                    addPlaylistActivity.accountSettings.setLoginType("playlist");
                    addPlaylistActivity.accountSettings.setPlaylistName(addPlaylistActivity.nameInput.getText().toString());
                    Intent intent = new Intent(addPlaylistActivity, PlaylistActivity.class);
                    // Clears activities above an existing PlaylistActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    addPlaylistActivity.startActivity(intent);
                    addPlaylistActivity.finish();

                } else {
                    // A successful status with an empty list is reported with the
                    // no_channel_playlist_error message.
                    AddPlaylistActivity.setFormEnabled(addPlaylistActivity, true);
                    ToastUtils.show(addPlaylistActivity, addPlaylistActivity.getString(R.string.no_channel_playlist_error), Toast.LENGTH_SHORT);
                }
            } else {
                AddPlaylistActivity.setFormEnabled(addPlaylistActivity, true);
                ToastUtils.show(addPlaylistActivity, messageError, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Delegates unchanged to setUsageType.
     */
    public MediaWrapper setUsage2(int usageId) {
        return setUsageType(usageId);
    }
    /**
     * Sets usage on the AudioAttributes.Builder target of kind 11, mapping 16 to 12 first, and
     * returns this so calls chain before buildAudioAttributes.
     */
    public MediaWrapper setUsageType(int usageType) {
        if (usageType == 16) {
            usageType = 12;
        }
        ((AudioAttributes.Builder) this.target).setUsage(usageType);
        return this;
    }
    /**
     * Builds a new AudioAttributes from the builder's current state on each call.
     */
    public AudioAttributesHolder buildAudioAttributes() {
        return new AudioAttributesHolder(((AudioAttributes.Builder) this.target).build());
    }


    /**
     * Canceled loads need no handling in any kind.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
    }
    /**
     * Only kind 22 acts, with an RtspPeriod target: a nonzero loaded position cancels the first
     * loader wrapper owning this loadable and sets the client state to 1 even when none matched; a
     * zero position starts the fallback unless already active.
     */
    @Override
    public void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs) {
        switch (this.kind) {
            case 22:
                DataLoadable dataLoadable = (DataLoadable) loadable;
                RtspPeriod period = (RtspPeriod) this.target;
                if (period.getLoadedPosition() != 0L) {
                    int i7 = 0;
                    while (i7 < period.loaderWrappers.size()) {
                        LoaderWrapper wrapper = (LoaderWrapper) period.loaderWrappers.get(i7);
                        if (wrapper.info.loadable == dataLoadable) {
                            wrapper.cancel();
                            break;
                        }
                        i7++;
                    }
                    period.client.state = 1;
                    return;
                }
                if (!period.fallbackActive) {
                    RtspPeriod.startFallback(period);
                }
                return;
            default:
                return;
        }
    }
    /**
     * For kind 22, errors before preparation go to preparationError, afterwards a BindException
     * cause is retried and other errors become playbackError with the load URI. Every other kind
     * reads target as an RtspConnection and never retries.
     */
    @Override
    public LoadAction onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException iOException, int errorCount) {
        switch (this.kind) {
            case 22:
                DataLoadable dataLoadable = (DataLoadable) loadable;
                if (!((RtspPeriod) this.target).prepared) {
                    ((RtspPeriod) this.target).preparationError = iOException;
                } else if (iOException.getCause() instanceof BindException) {
                    // The counter is tested before incrementing, so counts 0, 1 and 2 retry and
                    // the fourth bind failure returns DONT_RETRY without recording a
                    // playbackError.
                    if (((RtspPeriod) this.target).bindRetryCount++ < 3) {
                        return LoadActions.RETRY;
                    }
                } else {
                    ((RtspPeriod) this.target).playbackError = new PlaybackError(dataLoadable.spec.uri.toString(), iOException);
                }
                return LoadActions.DONT_RETRY;
            default:
                if (!((RtspConnection) this.target).closed) {
                    ((RtspConnection) this.target).listener.getClass();
                }
                return LoadActions.DONT_RETRY;
        }
    }

    /**
     * Posts the update to the period's main handler, so it runs later on that handler's thread
     * instead of inside the caller.
     */
    @Override
    public void scheduleUpdate() {
        RtspPeriod period = (RtspPeriod) this.target;
        period.mainHandler.post(new PeriodRunnable(period, 1));
    }

    /**
     * Splits each line at the first colon, dropping one optional space; the limit of 2 keeps later
     * colons in the value, so "Session:abc:def" yields Session and "abc:def". Lines without a
     * colon are skipped.
     */
    public void parseHeaders(List list) {
        for (int i7 = 0; i7 < list.size(); i7++) {
            String str = (String) list.get(i7);
            String[] split = str.split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }
    /**
     * Acts only when the insets differ from the stored ones, so repeated identical dispatches
     * cause no relayout. The status-bar background is drawn when the top inset is positive, and
     * drawing is skipped only when there is neither that nor a background drawable. The insets are
     * returned unchanged.
     */
    @Override
    public Insets onApplyWindowInsets(View view, Insets insets) {
        if (!Objects.equals(((CoordinatorLayout) this.target).mLastInsets, insets)) {
            ((CoordinatorLayout) this.target).mLastInsets = insets;
            ((CoordinatorLayout) this.target).mDrawStatusBarBackground = insets.topInset() > 0;
            ((CoordinatorLayout) this.target).setWillNotDraw(!((CoordinatorLayout) this.target).mDrawStatusBarBackground && ((CoordinatorLayout) this.target).getBackground() == null);
            if (!insets.impl.isConsumed()) {
                int childCount = ((CoordinatorLayout) this.target).getChildCount();
                for (int i7 = 0; i7 < childCount; i7++) {
                    View childAt = ((CoordinatorLayout) this.target).getChildAt(i7);
                    WeakHashMap trackedViews = ViewHelper.trackedViews;
                    if (childAt.getFitsSystemWindows() && ((BehaviorParams) childAt.getLayoutParams()).behavior != null && insets.impl.isConsumed()) {
                        break;
                    }
                }
            }
            ((CoordinatorLayout) this.target).requestLayout();
        }
        return insets;
    }

    /**
     * Kind 1 builds a DecodeJob. Every other kind expects an EngineJobFactory.
     */
    @Override
    public Object createLoader() {
        switch (this.kind) {
            case 1:
                return new DecodeJob((DiskCacheProvider) ((DecodeJobFactory) this.target).cacheProvider, (Pool) ((DecodeJobFactory) this.target).pool);
            default:
                EngineJobFactory argumentSet = (EngineJobFactory) this.target;
                return new EngineJob((TaskExecutor) argumentSet.diskExecutor, (TaskExecutor) argumentSet.sourceExecutor, (TaskExecutor) argumentSet.unlimitedExecutor, (TaskExecutor) argumentSet.animationExecutor, (JobListener) argumentSet.jobListener, (ResourceListener) argumentSet.resourceListener, (Pool) argumentSet.pool);
        }
    }


    /**
     * Corrects errors in received in place, treating index 0 as the highest-degree coefficient and
     * the last index as x^0, using twoS syndromes over the GaloisField target. It returns with
     * received untouched when every syndrome is zero and throws DecodeFailedException when errors
     * cannot be located; an empty array gives IllegalArgumentException.
     */
    public void decodeReedSolomon(int[] received, int twoS) throws DecodeFailedException {
        int[] coefficients = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        // trim leading zeroes
        int length = received.length;
        // Leading zeroes go only into the working copy `coefficients`. Positions are later counted
        // from the end of the untrimmed `received`, so trimming does not shift them. Example:
        // {0,0,5,3} becomes {5,3}, and all-zero input becomes {0}.
        if (length > 1 && received[0] == 0) {
            // find end of leading zeroes
            int preamble;
            for (preamble = 1; preamble < length && received[preamble] == 0; preamble++) {
            }
            // All-zero input collapses to a single zero, which makes every syndrome zero and ends
            // the method early.
            if (preamble == length) {
                coefficients = new int[]{0};
            } else {
                coefficients = new int[length - preamble];
                System.arraycopy(received, preamble, coefficients, 0, coefficients.length);
            }
        }
        GaloisField field = (GaloisField) this.target;
        // syndromes, evaluated at successive powers of the generator
        int[] syndromes = new int[twoS];
        boolean hasError = false;
        for (int index = 0; index < twoS; index++) {
            // The evaluation point alpha^(generatorBase + index) comes from the exponent table, so
            // generatorBase + twoS - 1 must be a valid index there.
            int alphaTo = field.expTable[field.generatorBase + index];
            int eval;
            if (alphaTo == 0) {
                // Just return the x^0 coefficient
                eval = coefficients[coefficients.length - 1];
            } else if (alphaTo == 1) {
                // Just the sum of the coefficients
                eval = 0;
                for (int coefficient : coefficients) {
                    eval ^= coefficient;
                }
            } else {
                // Horner's rule: for coefficients {5,3} at point a the result is multiply(a,5) XOR
                // 3.
                eval = coefficients[0];
                int size = coefficients.length;
                for (int i = 1; i < size; i++) {
                    eval = field.multiply(alphaTo, eval) ^ coefficients[i];
                }
            }

            // Stored in reverse so syndrome 0 becomes the x^0 term, matching the
            // highest-degree-first order used for coefficients.
            syndromes[twoS - 1 - index] = eval;
            if (eval != 0) {
                hasError = true;
            }
        }

        // All-zero syndromes mean no detectable error, so received is left as is.
        if (!hasError) {
            return;
        }

        // extended Euclidean algorithm on x^twoS and the syndrome polynomial
        GaloisPolynomial rLast = new GaloisPolynomial(field, syndromes);
        GaloisPolynomial r = field.buildMonomial(twoS, 1);
        // Orders the pair so that after the first rotation in the loop r holds the higher-degree
        // polynomial and rLast the divisor.
        if (r.degree() >= rLast.degree()) {
            GaloisPolynomial swap = r;
            r = rLast;
            rLast = swap;
        }

        GaloisPolynomial zero = field.zero;
        GaloisPolynomial t = field.one;
        GaloisPolynomial tLast = zero;
        while (true) {
            GaloisPolynomial previous = r;
            r = rLast;
            rLast = previous;
            // Stops once the remainder's degree falls below twoS/2; with twoS = 10 that means
            // degree 4 or less, leaving t as the scaled error locator and rLast as the scaled
            // evaluator.
            if (rLast.degree() < twoS / 2) {
                break;
            }
            if (rLast.isZero()) {
                throw new DecodeFailedException("r_{i-1} was zero");
            }

            // The inverse of the divisor's leading coefficient is reused for every quotient term.
            int dltInverse = field.inverse(rLast.coefficient(rLast.degree()));
            // the quotient of the division algorithm
            GaloisPolynomial quotient = zero;
            // Long division: each step cancels r's leading term, and in characteristic 2
            // subtracting is the same as add.
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int degreeDiff = r.degree() - rLast.degree();
                int scale = field.multiply(r.coefficient(r.degree()), dltInverse);
                quotient = quotient.add(field.buildMonomial(degreeDiff, scale));
                r = r.add(rLast.multiplyByMonomial(degreeDiff, scale));
            }

            // Next Bezout coefficient t_i = q·t_{i-1} + t_{i-2}, starting from t = one and tLast =
            // zero.
            GaloisPolynomial next = quotient.multiply(t).add(tLast);

            if (r.degree() >= rLast.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }

            tLast = t;
            t = next;
        }

        // Dividing by sigmaTilde(0) makes sigma(0) equal 1; omega takes the same scale so their
        // ratio is unchanged, and a zero constant term cannot be normalised.
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new DecodeFailedException("sigmaTilde(0) was zero");
        }

        int inverse = field.inverse(sigmaTildeAtZero);
        GaloisPolynomial[] sigmaOmega = {t.scale(inverse), rLast.scale(inverse)};
        GaloisPolynomial sigma = sigmaOmega[0];
        GaloisPolynomial omega = sigmaOmega[1];
        // The locator's degree is taken as the error count.
        int numErrors = sigma.degree();
        int[] errorLocations;
        // With one error sigma is 1 + X·x, so the location X is the x^1 coefficient and no search
        // is needed.
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.coefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;

            // Tries every nonzero field element, each root being the inverse of an error location,
            // and stops after numErrors roots; fewer roots than the degree means the errors cannot
            // be located.
            for (int i3 = 1; i3 < field.size && found < numErrors; i3++) {
                if (sigma.evaluateAt(i3) == 0) {
                    errorLocations[found] = field.inverse(i3);
                    found++;
                }
            }

            if (found != numErrors) {
                throw new DecodeFailedException("Error locator degree does not match number of roots");
            }
        }

        int[] errorMagnitudes = new int[errorLocations.length];

        // Forney's formula: magnitude = omega(Xi^-1) divided by the product over j ≠ i of (1 +
        // Xj·Xi^-1).
        for (int i2 = 0; i2 < errorMagnitudes.length; i2++) {
            int xiInverse = field.inverse(errorLocations[i2]);
            int denominator = 1;

            for (int i4 = 0; i4 < errorMagnitudes.length; i4++) {
                if (i2 != i4) {
                    int term = field.multiply(errorLocations[i4], xiInverse);
                    // In GF(2^m) adding 1 is XOR with 1, which this expression computes by
                    // flipping the lowest bit.
                    denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                }
            }

            errorMagnitudes[i2] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            // Any nonzero generatorBase adds one more Xi^-1 factor to the magnitude.
            if (field.generatorBase != 0) {
                errorMagnitudes[i2] = field.multiply(errorMagnitudes[i2], xiInverse);
            }
        }

        for (int i2 = 0; i2 < errorLocations.length; i2++) {
            // The location's log counts back from the x^0 end of the untrimmed array: with 10
            // symbols and location alpha^3 the position is 9 - 3 = 6. A zero location has no log
            // and is rejected, and a log past the array start fails the decode.
            int lastIndex = received.length - 1;
            int location = errorLocations[i2];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            int position = lastIndex - field.logTable[location];
            if (position < 0) {
                throw new DecodeFailedException("Bad error location");
            }

            // XOR is field addition, so adding the magnitude cancels the error at that position.
            received[position] ^= errorMagnitudes[i2];
        }
    }

    /**
     * Stores a header in the kind 21 multimap: the name is trimmed and normalized, the value
     * trimmed, and a repeated name appends another value to its list in insertion order, so two
     * Transport headers keep both values.
     */
    public void addHeader(String name, String value) {
        String normalizedName = HeaderSet.normalizeName(name.trim());
        String trim = value.trim();
        DelegatingCallback delegatingCallback = ((DelegatingCallback) this.target);
        // getClass() throws NullPointerException here when target is null, before anything is
        // stored.
        delegatingCallback.getClass();
        EntryChecks.checkEntry(normalizedName, trim);
        CollectionMap collectionMap = (CollectionMap) delegatingCallback.target;
        Collection collection = (Collection) collectionMap.get(normalizedName);
        if (collection == null) {
            collection = new ArrayList();
            collectionMap.put(normalizedName, collection);
        }
        collection.add(trim);
    }

    /**
     * Records a session failure as preparationError, keeping cause only when non-null and
     * replacing any earlier error.
     */
    public void onSessionFailure(String message, IOException cause) {
        IOException error = cause == null ? new IOException(message) : new IOException(message, cause);
        ((RtspPeriod) this.target).preparationError = error;
    }

    /**
     * Creates one loader wrapper per discovered track, indexed by its list position, starting each
     * as soon as it is added; the controller gets the timing only after all have started.
     */
    public void onTracksDiscovered(SessionTiming timing, ImmutableList tracks) {
        RtspPeriod period = (RtspPeriod) this.target;
        for (int i = 0; i < tracks.size(); i++) {
            TrackInfo track = (TrackInfo) tracks.get(i);
            LoaderWrapper wrapper = new LoaderWrapper(period, track, i, period.loadHandler);
            period.loaderWrappers.add(wrapper);
            wrapper.startLoading();
        }
        RtspPeriod.controllerOf(period).onTimingReady(timing);
    }

    /**
     * Converts stop minus start from milliseconds to microseconds, e.g. 0 and 60000 ms give
     * 60000000 µs. The stop value alone decides seekable and live, which always come out opposite;
     * the placeholder flag is cleared before the timeline is republished.
     */
    public void onTimingUpdated(SessionTiming timing) {
        long startMs = timing.startMs;
        long stopMs = timing.stopMs;
        long durationUs = Util.msToUs(stopMs - startMs);
        RtspSource source = (RtspSource) this.target;
        source.durationUs = durationUs;
        // an unset stop time marks a live stream
        source.seekable = !(stopMs == -9223372036854775807L);
        source.live = stopMs == -9223372036854775807L;
        source.placeholder = false;
        source.notifyTimelineChanged();
    }

    /**
     * Returns capabilities whose first value is 4 for the listed image types when the SDK level
     * allows, 1 for any other image type or a listed type on too old an SDK, and 0 for a null or
     * non-image MIME type. AVIF needs SDK 34 and HEIC/HEIF SDK 26; JPEG, WebP, BMP and PNG need no
     * check.
     */
    public int getImageSupport(FormatInfo format) {
        String mimeType = format.mimeType;
        if (mimeType != null && MimeUtil.isImage(mimeType)) {
            int sdkInt = Util.SDK_INT;
            switch (format.mimeType) {
                case "image/avif":
                    if (sdkInt >= 34) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (sdkInt >= 26) {
                        return Capabilities.create(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return Capabilities.create(4, 0, 0, 0);
                default:
                    break;
            }
            return Capabilities.create(1, 0, 0, 0);
        }
        return Capabilities.create(0, 0, 0, 0);
    }
}
