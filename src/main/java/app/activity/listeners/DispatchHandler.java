/*
 * Keeps one integer `kind` and one untyped `target` per instance, and routes each callback or
 * helper call to behaviour that fits what `target` holds. Constructors fill `target` according to
 * the role: a consent-source EnumMap, an XmlPullParserFactory, a JSONObject of player parameters,
 * an OkHttp client with disk cache, a Picasso memory cache, or a platform ContentInfo or its
 * builder. The other roles get their target from `DispatchHandler(int, Object)`. Most instance
 * methods cast `target` to the one type they need, so calling a method on an instance of a
 * different role fails with ClassCastException. `parseConsentMap` and the kind-10 `toString` form
 * a round trip for consent maps. `startSessionIfNeeded` and `checkForeground` decide whether a
 * session is due and share the `startNewSession` flag with `beginSession`, which records it.
 */
package app.activity.listeners;

import com.google.android.gms.measurement.internal.EventLogger;
import com.google.android.gms.measurement.internal.ErrorEventCallback;
import com.google.android.gms.measurement.internal.SessionManager;
import com.google.android.gms.measurement.internal.ConsentStatus;
import com.google.android.gms.measurement.internal.ConsentType;
import com.google.android.gms.measurement.internal.ConsentStatusCodes;
import com.google.android.gms.measurement.internal.ConsentSource;
import com.google.android.gms.measurement.internal.ConsentStatusSwitchMap;
import com.google.android.gms.measurement.internal.LogChannel;
import com.google.android.gms.measurement.internal.MeasurementCore;
import com.google.android.gms.measurement.internal.MeasurementLogger;
import com.google.android.gms.measurement.internal.MeasurementPreferences;
import com.google.android.gms.measurement.internal.MeasurementService;
import com.google.android.gms.measurement.internal.MeasurementServiceWrapper;
import com.google.android.gms.measurement.internal.MeasurementValue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import callbacks.LoginListener;
import callbacks.EpgCallback;
import config.AppConfig;
import models.DownloadItem;
import models.EpgProgram;
import app.model.UserItem;
import settings.AccountSettings;
import cydaza.pro.activity.DownloadService;
import cydaza.pro.activity.InterstitialActivity;
import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.NetworkSpeedActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.epg.EPGOneActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.setting.SettingMultiScreenActivity;
import toast.ToastUtils;
import util.NetworkUtils;

// Callback and helper object whose role is chosen by kind.
public final class DispatchHandler implements com.squareup.picasso.Callback, LoginListener, EpgCallback, ErrorEventCallback, androidx.media3.exoplayer.upstream.ParsingLoadable.Parser, markers.LibraryMarker, com.bumptech.glide.manager.RequestManagerTreeNode, androidx.media3.exoplayer.upstream.Loader.Callback, androidx.core.view.ContentInfoCompat.BuilderCompat, androidx.core.view.ContentInfoCompat.Compat {
    /**
     * Fixed at construction. Methods that switch on it send any value they do not list to their
     * default branch, so for example `onStart` treats every kind other than 5 or 8 as a
     * PlayerLiveActivity.
     */
    public final int kind;
    /**
     * Public and mutable. Its runtime type depends on the constructor and kind used. Only
     * `onLoadCompleted` and `onLoadError` check it for null; every other method assumes it is set.
     */
    public Object target;

    /**
     * Only kinds 10, 17, 20, 21 and 26 get a target here; any other kind leaves `target` null
     * until the public field is assigned.
     */
    public DispatchHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                // Starts empty, so until `setConsentFromCode` or `putConsent` fills it, `toString`
                // writes the UNSET code for every ConsentType.
                this.target = new EnumMap(ConsentType.class);
                 break;
            case 17:
                try {
                     // Shared by every later `parse` call, which asks it for a fresh parser each
                     // time. Creation failure is rethrown unchecked, so construction never returns
                     // a half-built instance.
                     this.target = XmlPullParserFactory.newInstance();
                     break;
                } catch (XmlPullParserException e) {
                     throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            case 20:
                // `target` has to be the JSONObject before the `putParam` calls, because
                // `putParam` casts `target`. For example, `putParam(0, "autoplay")` stores
                // `"autoplay": 0` and `putParam(3, "iv_load_policy")` stores 3.
                this.target = new JSONObject();
                putParam(0, "autoplay");
                putParam(0, "mute");
                putParam(0, "controls");
                putParam(1, "enablejsapi");
                putParam(0, "fs");
                // "origin" is the only string-valued entry, so it is put directly; `putParam`
                // accepts only int values.
                try {
                    ((JSONObject) this.target).put("origin", "https://www.youtube.com");
                } catch (JSONException e2) {
                    throw new RuntimeException("Illegal JSON value origin: https://www.youtube.com");
                }
                putParam(0, "rel");
                putParam(0, "showinfo");
                putParam(3, "iv_load_policy");
                putParam(1, "modestbranding");
                putParam(0, "cc_load_policy");
                break;
            case 21:
                this.target = new MeasurementValue(24);
                break;
            case 26:
                this.target = new CopyOnWriteArrayList();
                break;
            default:
                // The default branch returns with `target` still null.
                return;
        }
    }

    /**
     * Only a non-null string of exactly one character is decoded through `ConsentStatusCodes.b`.
     * Null, "" or a longer input such as "ab" all give UNINITIALIZED. The result is a kind-11
     * instance whose target is that ConsentStatus.
     */
    public static DispatchHandler forCharacter(String statement) {
        ConsentStatus state = !TextUtils.isEmpty(statement) && statement.length() <= 1 ? ConsentStatusCodes.b(statement.charAt(0)) : ConsentStatus.UNINITIALIZED;
        return new DispatchHandler(11, state);
    }

    private final void noop() {
    }

    /**
     * Calling with null throws NullPointerException at `length()`. With N ConsentType values the
     * string needs at least N+1 characters. Characters after index N are ignored, so a longer
     * string with the right prefix still parses.
     */
    public static DispatchHandler parseConsentMap(String map) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        // The accepted form is '1' followed by one character per ConsentType value in declaration order.
        // This is the layout toString writes for kind 10. Input that does not start with '1', or
        // is not longer than the value count, yields an empty map.
        if (map.length() > ConsentType.values().length && map.charAt(0) == '1') {
            // Index 0 holds the leading '1', so reading starts at 1; `i2` carries the next index
            // into the following iteration.
            int i = 1;
            for (ConsentType type : ConsentType.values()) {
                int i2 = i + 1;
                char charAt = map.charAt(i);
                ConsentSource source = ConsentSource.UNSET;
                // Linear search comparing each ConsentSource's code `x` with the character. The
                // first match in declaration order wins.
                ConsentSource[] sources = ConsentSource.values();
                int length = sources.length;
                int i3 = 0;
                while (true) {
                    if (i3 >= length) {
                        break;
                    }
                    ConsentSource candidate = sources[i3];
                    // A character that matches no ConsentSource code leaves that type UNSET instead of
                    // failing the parse.
                    if (candidate.x == charAt) {
                        source = candidate;
                        break;
                    }
                    i3++;
                }
                enumMap.put(type, source);
                i = i2;
            }
            // The map-copying constructor stores its own copy, so this local map is not shared
            // with the new instance.
            return new DispatchHandler(enumMap);
        }
        // Failed validation gives a fresh kind-10 instance whose map is empty.
        return new DispatchHandler(10);
    }

    /**
     * Requires `target` to be a MeasurementService. The channel is picked first and then the call
     * shape is chosen by how many arguments were given.
     */
    public void logEvent(int level, String message, List args, boolean c, boolean booleanValue) {
        LogChannel logLevel;
        // `level` is converted to an index into `ConsentStatusSwitchMap.a`. Entries 1 to 4 pick
        // named channels; anything else uses the default channel.
        switch (ConsentStatusSwitchMap.a[r8.EnumUnboxingUtility.ordinal(level)]) {
            case 1:
                logLevel = ((MeasurementService) this.target).getLogger().J;
                break;
            case 2:
                MeasurementLogger k = ((MeasurementService) this.target).getLogger();
                // When `c` is true the first channel is used whatever `booleanValue` is; otherwise
                // `booleanValue` false picks the second channel and true picks the third. Case 3
                // uses the same rule with its own three channels.
                logLevel = c ? k.D : !booleanValue ? k.E : k.C;
                break;
            case 3:
                MeasurementLogger k2 = ((MeasurementService) this.target).getLogger();
                logLevel = c ? k2.G : !booleanValue ? k2.H : k2.F;
                break;
            case 4:
                logLevel = ((MeasurementService) this.target).getLogger().K;
                break;
            default:
                logLevel = ((MeasurementService) this.target).getLogger().I;
                break;
        }
        // One or two arguments are passed before the message, while three are passed after it. For
        // example, a list of size 2 goes to `b(arg0, arg1, message)`.
        switch (args.size()) {
            case 1:
                logLevel.c(args.get(0), message);
                break;
            case 2:
                logLevel.b(args.get(0), args.get(1), message);
                break;
            case 3:
                logLevel.e(message, args.get(0), args.get(1), args.get(2));
                break;
            // Zero arguments, or more than three, log only the message; for example a list of four
            // elements drops all four values.
            default:
                logLevel.d(message);
                break;
        }
    }

    /**
     * Codes map as follows: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30 gives
     * INITIALIZATION, and any other value, such as 10, gives UNSET. The result replaces whatever
     * was stored for `key`.
     */
    public void setConsentFromCode(ConsentType key, int code) {
        ConsentSource source = ConsentSource.UNSET;
        // The nested tests are an equality chain on `code`; their order does not change the
        // outcome.
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        source = ConsentSource.INITIALIZATION;
                    }
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        ((EnumMap) this.target).put(key, source);
    }

    /**
     * EnumMap accepts a null value here; `toString` later writes UNSET for such a key.
     */
    public void putConsent(ConsentType key, ConsentSource status) {
        ((EnumMap) this.target).put(key, status);
    }

    /**
     * Requires `target` to be a SessionManager. The order matters: the due check must read the old
     * `lastSessionToken` before it is overwritten with `token`.
     */
    public void startSessionIfNeeded(boolean z, long token) {
        SessionManager sessionManager = (SessionManager) this.target;
        sessionManager.k1();
        sessionManager.r1();
        // Only when a session is due does this set `startNewSession` and start the core session.
        if (sessionManager.getPreferences().isSessionDue(token)) {
            sessionManager.getPreferences().startNewSession.set(true);
            ((MeasurementCore) sessionManager.core).getSession().startSession();
        }
        // The token is recorded whether or not a session was due.
        sessionManager.getPreferences().lastSessionToken.set(token);
        // The flag may also be left true from an earlier call, for example by `checkForeground` in
        // the background or by a `beginSession` that returned early while disabled. In that case
        // this call starts the deferred session.
        if (sessionManager.getPreferences().startNewSession.get()) {
            beginSession(token);
        }
    }

    /**
     * Does nothing when the service is disabled, and then `startNewSession` stays set, so a later
     * `startSessionIfNeeded` retries. When enabled, it logs the elapsed-realtime start, sets the
     * "_sid" user property, stores the session id, clears the flag and logs an "_s" event.
     */
    public void beginSession(long token) {
        SessionManager sessionManager = (SessionManager) this.target;
        sessionManager.k1();
        MeasurementCore service = (MeasurementCore) sessionManager.core;
        // When isEnabled() is false nothing is recorded, not even the token.
        if (!service.isEnabled()) {
            return;
        }
        sessionManager.getPreferences().lastSessionToken.set(token);
        service.K.getClass();
        sessionManager.getLogger().K.c(Long.valueOf(SystemClock.elapsedRealtime()), "Session started, time");
        // Integer division truncates milliseconds to seconds; for example token 12345678 gives
        // session id 12345. The same value is used for the user property, the stored `sessionId`
        // and the event bundle.
        Long valueOf = Long.valueOf(token / 1000);
        sessionManager.getEventLogger().setUserProperty(token, valueOf, "auto", "_sid");
        sessionManager.getPreferences().sessionId.set(valueOf.longValue());
        // Clearing the flag here is what stops the next `startSessionIfNeeded` from starting the
        // session again.
        sessionManager.getPreferences().startNewSession.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", valueOf.longValue());
        sessionManager.getEventLogger().r1(token, bundle, "auto", "_s");
        // An extra "_ssr" event is logged only when this stored string is non-empty; it carries
        // the string under "_ffr".
        String z = sessionManager.getPreferences().T.z();
        if (!TextUtils.isEmpty(z)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", z);
            sessionManager.getEventLogger().r1(token, bundle2, "auto", "_ssr");
        }
    }

    /**
     * Kind 5 resets the sign-in loading state and shows its dialog, and kind 8 shows the EPG
     * loading view. Any other kind requires a PlayerLiveActivity target and clears and hides its
     * EPG block.
     */
    @Override
    public void onStart() {
        switch (this.kind) {
            case 5:
                SignInActivity signInActivity = (SignInActivity) this.target;
                SignInActivity.setLoading(signInActivity, false);
                signInActivity.loadingDialog.show();
                break;
            case 8:
                ((EPGOneActivity) this.target).loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                // `onResult` shows this block again only when programs arrive, so an empty result
                // leaves it hidden.
                PlayerLiveActivity playerLiveActivity = (PlayerLiveActivity) this.target;
                playerLiveActivity.epgLayout.setVisibility(View.GONE);
                playerLiveActivity.epgTitleView.setText("");
                playerLiveActivity.epgDescriptionView.setText("");
                break;
        }
    }

    public DispatchHandler(ClipData data, int flags) {
        // Kind 28 marks the builder role. The kind-29 instance created by `build()` holds the
        // finished ContentInfo, which is what the getters and `toString` expect.
        this.kind = 28;
        // Here target is a ContentInfo.Builder; build(), setExtras(), setLinkUri() and setFlags() rely on that.
        this.target = androidx.core.view.ContentInfoCompat.Api31Impl.newBuilder(data, flags);
    }

    /**
     * Requires the kind-29 role; a kind-28 instance holds a builder and fails the cast.
     */
    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Builds the platform object and wraps it in a new kind-29 instance, so `getClip`, `getFlags`,
     * `getSource` and `getWrapped` on the result read the built ContentInfo.
     */
    @Override
    public androidx.core.view.ContentInfoCompat build() {
        return new androidx.core.view.ContentInfoCompat(new DispatchHandler((ContentInfo) ((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Like `setLinkUri` and `setFlags`, this only forwards to the held ContentInfo.Builder, so it
     * is valid only before `build()` on a kind-28 instance.
     */
    @Override
    public void setExtras(Bundle extra) {
        androidx.core.view.ContentInfoCompat.Api31Impl.setExtras((ContentInfo.Builder) this.target, extra);
    }

    @Override
    public void onResult(ArrayList items) {
        switch (this.kind) {
            case 8:
                EPGOneActivity ePGOneActivity = (EPGOneActivity) this.target;
                ePGOneActivity.loadingView.setVisibility(View.GONE);
                if (!ePGOneActivity.isFinishing()) {
                    EPGOneActivity.showPrograms(ePGOneActivity, items.isEmpty() ? null : items);
                }
                break;
            default:
                PlayerLiveActivity playerLiveActivity = (PlayerLiveActivity) this.target;
                if (!playerLiveActivity.isFinishing() && !items.isEmpty()) {
                    // Decoding uses Base64.DEFAULT, and `new String(byte[])` interprets the bytes
                    // in the platform default charset.
                    TextView textView = playerLiveActivity.epgTitleView;
                    // the title arrives Base64-encoded
                    textView.setText(new String(Base64.decode(((EpgProgram) items.get(0)).title, Base64.DEFAULT)));
                    TextView textView2 = playerLiveActivity.epgDescriptionView;
                    StringBuilder sb = new StringBuilder();
                    sb.append(NetworkUtils.formatTime(((EpgProgram) items.get(0)).start));
                    sb.append(" - ");
                    sb.append(NetworkUtils.formatTime(((EpgProgram) items.get(0)).stop));
                    textView2.setText(sb.toString());
                    playerLiveActivity.epgLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns the held ContentInfo object itself.
     */
    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    /**
     * The first parameter, `channels`, decides the outcome: exactly "1" saves the account and
     * settings, and any other value, such as "0", re-enables the form and shows an error toast.
     */
    @Override
    public void onSignInResult(String channels, String movies, String series, String live, int language, String status, String expDate, String maxConnections, String activeCons, String createdAt, String username, String noSubs, boolean xui, String password, int port, String timezone, String screenConfig, String vpnServer, String serveURL, String host, int isTrial, String result, String allowedOutputFormats) {
        SignInActivity signInActivity = (SignInActivity) this.target;
        AccountSettings accountSettings;
        String loginType;
        // The dialog is dismissed before the finishing check, so it closes even when nothing else
        // runs.
        signInActivity.loadingDialog.dismiss();
        if (signInActivity.isFinishing()) {
            return;
        }
        // A null `channels` throws NullPointerException here, before the try block.
        if (!channels.equals("1")) {
            SignInActivity.setLoading(signInActivity, true);
            ToastUtils.show(signInActivity, signInActivity.getString(2131951782), Toast.LENGTH_SHORT);
            return;
        }
        try {
            // `Boolean.TRUE.equals` treats a null `isXuiLogin` as false, so the "stream" branch is
            // used.
            if (Boolean.TRUE.equals(signInActivity.isXuiLogin)) {
                signInActivity.database.saveAccount(new UserItem("", signInActivity.noteInput.getText().toString(), signInActivity.usernameInput.getText().toString(), signInActivity.passwordInput.getText().toString(), signInActivity.urlInput.getText().toString(), "xui"));
                signInActivity.accountSettings.saveUserInfo(movies, series, live, language, status, expDate, maxConnections, activeCons, createdAt, username, xui, password, port, timezone, screenConfig, vpnServer, serveURL, host, isTrial, result, allowedOutputFormats);
                accountSettings = signInActivity.accountSettings;
                loginType = "one_ui";
            } else {
                signInActivity.database.saveAccount(new UserItem("", signInActivity.noteInput.getText().toString(), signInActivity.usernameInput.getText().toString(), signInActivity.passwordInput.getText().toString(), signInActivity.urlInput.getText().toString(), "stream"));
                signInActivity.accountSettings.saveUserInfo(movies, series, live, language, status, expDate, maxConnections, activeCons, createdAt, username, xui, password, port, timezone, screenConfig, vpnServer, serveURL, host, isTrial, result, allowedOutputFormats);
                accountSettings = signInActivity.accountSettings;
                loginType = "stream";
            }
            accountSettings.setLoginType(loginType);
            // Stream type comes from `noSubs`: "" gives 0, any value containing "m3u8" such as
            // "ts,m3u8" gives 2, and anything else such as "ts" gives 1.
            if (noSubs.isEmpty()) {
                signInActivity.accountSettings.setStreamType(0);
            } else if (noSubs.contains("m3u8")) {
                signInActivity.accountSettings.setStreamType(2);
            } else {
                signInActivity.accountSettings.setStreamType(1);
            }
            // The stored username comes from `noteInput`, not from `usernameInput`.
            signInActivity.accountSettings.setUsername(signInActivity.noteInput.getText().toString());
            ((SharedPreferences.Editor) signInActivity.accountSettings.editor).putBoolean("first_open", false).apply();
            ((SharedPreferences.Editor) signInActivity.accountSettings.editor).putBoolean("islogged", true).apply();
            ((SharedPreferences.Editor) signInActivity.accountSettings.editor).putBoolean("autologin", true).apply();
            AppConfig.sessionFlag = Boolean.FALSE;
            AppConfig.sessionCount = 0;
            AppConfig.sessionInterval = 15;
            Toast.makeText(signInActivity, signInActivity.getString(2131951976), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so navigation home happens even if saving threw part-way and left
        // only some settings written.
        NetworkUtils.goHome(signInActivity);
    }

    /**
     * Requires the kind-17 factory. A new parser is created per call, so concurrent parses do not
     * share parser state.
     */
    @Override
    public Object parse(Uri uri, androidx.media3.datasource.DataSourceInputStream inputStream) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.target).newPullParser();
            // A null encoding lets the parser detect the encoding from the stream.
            newPullParser.setInput(inputStream, null);
            return (androidx.media3.exoplayer.smoothstreaming.manifest.SsManifest) new androidx.media3.exoplayer.smoothstreaming.manifest.SsManifestParser.SmoothStreamingMediaParser(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            // XML syntax errors become a ParserException for a malformed container; IOException
            // from the stream propagates unchanged.
            throw androidx.media3.common.ParserException.createForMalformedContainer(null, e);
        }
    }

    @Override
    public void setLinkUri(Uri uri) {
        androidx.core.view.ContentInfoCompat.Api31Impl.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void onLoadCompleted(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        androidx.media3.exoplayer.dash.SntpInitializationCallback callback = (androidx.media3.exoplayer.dash.SntpInitializationCallback) this.target;
        if (callback != null) {
            boolean initialized;
            synchronized (androidx.media3.exoplayer.util.SntpClient.valueLock) {
                initialized = androidx.media3.exoplayer.util.SntpClient.isInitialized;
            }
            // The flag is read while holding androidx.media3.exoplayer.util.SntpClient.valueLock. If it is not set, completion is reported as
            // a failure wrapping ConcurrentModificationException, and onInitialized() is never called.
            if (!initialized) {
                callback.mediaSource.onUtcTimestampResolutionError(new IOException(new ConcurrentModificationException()));
                return;
            }
            callback.onInitialized();
        }
    }

    /**
     * Cancellation is ignored and nothing is reported to the callback.
     */
    @Override
    public void onLoadCanceled(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    /**
     * Forwards the error and returns DONT_RETRY whatever `errorCount` is, so a failed load is
     * never retried by the Loader.
     */
    @Override
    public androidx.media3.exoplayer.upstream.Loader.LoadErrorAction onLoadError(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        androidx.media3.exoplayer.dash.SntpInitializationCallback callback = (androidx.media3.exoplayer.dash.SntpInitializationCallback) this.target;
        if (callback != null) {
            callback.mediaSource.onUtcTimestampResolutionError(error);
        }
        return androidx.media3.exoplayer.upstream.Loader.DONT_RETRY;
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Requires `target` to be an EventLogger. A non-empty `errorCode` throws
     * IllegalStateException; only a null or empty one lets the "_err" event be logged with
     * `extras` and the current wall-clock time.
     */
    @Override
    public void onErrorEvent(String errorCode, String entity, Bundle extras) {
        if (!TextUtils.isEmpty(errorCode)) {
            ((MeasurementCore) ((EventLogger) this.target).core).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((MeasurementCore) ((EventLogger) this.target).core).K.getClass();
        ((EventLogger) this.target).D1("auto", "_err", extras, true, true, System.currentTimeMillis());
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * Together with `onSuccess`, hides the interstitial's loading view whether the image load
     * fails or succeeds.
     */
    @Override
    public void onError(Exception exc) {
        ((InterstitialActivity) this.target).loadingView.setVisibility(View.GONE);
    }

    /**
     * `DownloadService` keeps five parallel static lists whose element 0 is the current download.
     * The body is saved to folder + "/" + file name, then the heads are removed and either the
     * next download thread starts or completion is signalled.
     */
    public void onDownloadResponse(okhttp3.Call call, okhttp3.Response response) {
        okhttp3.ResponseBody body = response.body();
        // Offsets start at zero, and the tracker is given this instance as its owner.
        // `ProgressInputStream` gets the body's content length, which OkHttp reports as -1 when it
        // is unknown.
        DownloadProgressTracker tracker = new DownloadProgressTracker();
        tracker.owner = this;
        tracker.baseOffset = 0L;
        tracker.lastTime = 0L;
        // A null body throws before any queue is touched.
        if (body == null) {
            throw new IllegalArgumentException("responseBody == null");
        }
        try {
            // Any failure while saving is only logged, so execution continues to the dequeue below
            // and the failed item is dropped, not retried.
            okio.BufferedSource source = okio.Okio.buffer(okio.Okio.source(new progress.ProgressInputStream(body.source().inputStream(), tracker, body.contentLength())));
            ((DownloadService) ((download.ServiceHolder) this.target).service).fileSaver.save(((String) DownloadService.folderQueue.get(0)) + "/" + ((String) DownloadService.fileNameQueue.get(0)), source, (DownloadItem) DownloadService.itemQueue.get(0));
        } catch (Exception e) {
            Log.d("show_data", e.toString());
        }
        // If `urlQueue` is already empty, no list is changed, no message is sent and no thread is
        // started.
        if (!DownloadService.urlQueue.isEmpty()) {
            DownloadService.itemQueue.remove(0);
            DownloadService.fileNameQueue.remove(0);
            DownloadService.titleQueue.remove(0);
            DownloadService.folderQueue.remove(0);
            DownloadService.urlQueue.remove(0);
            // Completion is signalled either on cancellation or when no URLs remain: message
            // `what` 2 with obj "0" goes to the service handler, and `finished` is set.
            if (call.isCanceled() || DownloadService.urlQueue.isEmpty()) {
                Message obtainMessage = ((DownloadService) ((download.ServiceHolder) this.target).service).handler.obtainMessage();
                obtainMessage.what = 2;
                obtainMessage.obj = "0";
                ((DownloadService) ((download.ServiceHolder) this.target).service).handler.sendMessage(obtainMessage);
                ((DownloadService) ((download.ServiceHolder) this.target).service).finished = Boolean.TRUE;
                return;
            }
            // Otherwise a new thread is started for the next head and stored in `downloadThread`.
            DownloadService downloadService = (DownloadService) ((download.ServiceHolder) this.target).service;
            downloadService.getClass();
            (downloadService.downloadThread = new Thread(new download.ServiceHolder(1, downloadService))).start();
        }
    }

    /**
     * Same effect as `onError`.
     */
    @Override
    public void onSuccess() {
        ((InterstitialActivity) this.target).loadingView.setVisibility(View.GONE);
    }

    /**
     * Kind 3 does nothing. Other kinds reverse the view swap made by `onScreenSelected`'s default
     * branch and then call `reloadScreens`.
     */
    public void switchToContent() {
        switch (this.kind) {
            case 3:
                break;
            default:
                SettingMultiScreenActivity settingMultiScreenActivity = (SettingMultiScreenActivity) this.target;
                settingMultiScreenActivity.findViewById(2131428444).setVisibility(View.VISIBLE);
                settingMultiScreenActivity.findViewById(2131428133).setVisibility(View.GONE);
                settingMultiScreenActivity.reloadScreens();
                break;
        }
    }

    /**
     * Kind 3 forwards the choice to `MultipleScreenActivity`. Other kinds store it under
     * "screen_data", swap the two views and schedule a follow-up step 500 ms later.
     */
    public void onScreenSelected(int screen) {
        switch (this.kind) {
            case 3:
                ((MultipleScreenActivity) this.target).selectScreen(screen);
                break;
            default:
                // `apply()` writes asynchronously, so the value is visible in memory at once even
                // if the disk write has not finished.
                SettingMultiScreenActivity settingMultiScreenActivity = (SettingMultiScreenActivity) this.target;
                ((SharedPreferences.Editor) settingMultiScreenActivity.settings.editor).putInt("screen_data", screen).apply();
                settingMultiScreenActivity.findViewById(2131428444).setVisibility(View.GONE);
                settingMultiScreenActivity.findViewById(2131428133).setVisibility(View.VISIBLE);
                // `new Handler()` binds to the calling thread's Looper, so this branch must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new tasks.DelayedStep(28, this), 500L);
                break;
        }
    }

    /**
     * Forwards the flags to the held ContentInfo.Builder (kind 28).
     */
    @Override
    public void setFlags(int i) {
        androidx.core.view.ContentInfoCompat.Api31Impl.setFlags((ContentInfo.Builder) this.target, i);
    }

    /**
     * Stores a rounded current speed in the activity's static field, posts a UI update carrying
     * the raw average, then copies current to previous.
     */
    public void updateSpeed(fr.bmartel.speedtest.SpeedTestReport speedTestReport) {
        // The average of the report's `e` and `d` values. For example, 8,000,000 and 12,000,000
        // give 10,000,000, which the next lines divide by 1,000,000 to 10.0 before rounding.
        double doubleValue = (speedTestReport.e.doubleValue() + speedTestReport.d.doubleValue()) / 2.0d;
        Activity activity = (NetworkSpeedActivity) this.target;
        NetworkSpeedActivity.currentSpeed = NetworkSpeedActivity.roundSpeed((float) (doubleValue / 1000000.0d));
        activity.runOnUiThread(new SpeedUpdateTask(this, doubleValue, 1));
        // This runs on the calling thread right after the post, not inside the posted task.
        NetworkSpeedActivity.previousSpeed = NetworkSpeedActivity.currentSpeed;
    }

    /**
     * Requires the kind-20 JSONObject target. A name that is already present is overwritten with
     * the new value.
     */
    public void putParam(int value, String name) {
        try {
            ((JSONObject) this.target).put(name, value);
        } catch (JSONException e) {
            // The JSONException is rethrown as an unchecked exception with the name and value in
            // its message.
            throw new RuntimeException("Illegal JSON value " + name + ": " + value);
        }
    }

    /**
     * Requires `target` to be an AppMeasurementClient. Duplicates are found by `equals` against
     * the first element of each stored pair; a duplicate only logs a warning and returns.
     */
    public void registerListener(com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener listener) {
        com.google.android.gms.internal.measurement.AppMeasurementClient sdk = (com.google.android.gms.internal.measurement.AppMeasurementClient) this.target;
        com.google.android.gms.internal.measurement.EventListenerWrapper wrapper;
        // The check and the add happen under the same lock, so two threads registering the same
        // listener cannot both add it.
        synchronized (sdk.e) {
            for (int i = 0; i < sdk.e.size(); i++) {
                if (listener.equals(((Pair) sdk.e.get(i)).first)) {
                    Log.w(sdk.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new com.google.android.gms.internal.measurement.EventListenerWrapper(listener);
            sdk.e.add(new Pair(listener, wrapper));
        }
        // The pair is already stored, so even if direct registration fails and falls back below, a
        // repeat call with this listener is rejected as a duplicate.
        if (sdk.h != null) {
            try {
                sdk.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached either when `sdk.h` is null or when the direct call threw one of the listed
        // exceptions; registration is then handed to a task through `sdk.d`.
        sdk.d(new com.google.android.gms.internal.measurement.RegisterListenerTask(sdk, wrapper, 1));
    }

    /**
     * Kinds 22 and 23 append the Glide fragment, kind 29 wraps the ContentInfo text, and other
     * kinds use `Object.toString`.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 10:
                // Writes "1" plus one code per ConsentType value, using UNSET for absent keys, so the
                // result can be fed back to parseConsentMap.
                StringBuilder sb = new StringBuilder("1");
                // The output has exactly one more character than there are ConsentType values.
                // This meets `parseConsentMap`'s length check exactly; for example, with two types
                // and only the first set, the result is "1", the first code, then the UNSET code.
                for (ConsentType type : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.target).get(type);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.x);
                }
                return sb.toString();
            case 22:
                return super.toString() + "{fragment=" + ((com.bumptech.glide.manager.RequestManagerFragment) this.target) + "}";
            case 23:
                return super.toString() + "{fragment=" + ((com.bumptech.glide.manager.SupportRequestManagerFragment) this.target) + "}";
            case 29:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Requires a SessionManager target. Unlike `startSessionIfNeeded`, it uses the wall clock and
     * does not update `lastSessionToken` itself.
     */
    public void checkForeground() {
        SessionManager sessionManager = (SessionManager) this.target;
        sessionManager.k1();
        MeasurementPreferences prefs = sessionManager.getPreferences();
        MeasurementCore service = (MeasurementCore) sessionManager.core;
        service.K.getClass();
        // The same due check as in `startSessionIfNeeded`, here applied to the current time.
        if (prefs.isSessionDue(System.currentTimeMillis())) {
            // The flag is set even when the process turns out not to be in the foreground, so a
            // later `startSessionIfNeeded` call starts the session.
            sessionManager.getPreferences().startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. A session starts only when isSessionDue is
            // true and the process is in the foreground.
            if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                sessionManager.getLogger().K.d("Detected application was in foreground");
                service.K.getClass();
                beginSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * No checks are made: any kind is accepted, and the target may be null or of any type.
     */
    public DispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * `checkNotNull` throws NullPointerException for a null service, so a kind-12 instance always
     * has a target.
     */
    public DispatchHandler(MeasurementServiceWrapper service) {
        this.kind = 12;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(service);
        this.target = service;
    }

    /**
     * The kind is stored as given. Kind 25 builds an OkHttp client with a disk cache, and every
     * other kind builds a Picasso memory cache.
     */
    public DispatchHandler(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 25:
                File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The fallback of 5 MiB is used when `StatFs` rejects the path.
                long size = 5242880L;
                try {
                    StatFs statFs = new StatFs(file.getAbsolutePath());
                    // Total volume size divided by 50, which is 2% of the volume.
                    size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
                } catch (IllegalArgumentException e) {
                    // keep the default cache size
                }
                // Clamps the size to between 5 MiB and 50 MiB. For example, a 16 GiB volume gives
                // 343,597,383 bytes, which is capped to 52,428,800, and a 100 MiB volume gives
                // 2,097,152, which is raised to 5,242,880.
                long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                builder.cache(new okhttp3.Cache(file, maxSize));
                this.target = builder.build();
                break;
            default:
                // Memory class is in megabytes, so the product with 1,048,576 is in bytes. For
                // example, 256 gives 268,435,456 / 7 = 38,347,922 bytes.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // a seventh of the app's heap, using the large heap when it is enabled
                int cacheSize = (int) (((context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
                        ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
                this.target = new com.squareup.picasso.LruCache(cacheSize);
                break;
        }
    }

    /**
     * Kind 29 wraps an already built ContentInfo; `info.getClass()` throws NullPointerException
     * for null before the field is set.
     */
    public DispatchHandler(ContentInfo info) {
        this.kind = 29;
        info.getClass();
        this.target = info;
    }

    /**
     * Used by `parseConsentMap`. A null map throws at `putAll`.
     */
    public DispatchHandler(EnumMap map) {
        this.kind = 10;
        // The map is copied, so later changes to the caller's map do not reach this instance.
        EnumMap copy = new EnumMap(ConsentType.class);
        this.target = copy;
        copy.putAll(map);
    }

}
