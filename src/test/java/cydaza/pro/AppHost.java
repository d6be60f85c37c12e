/*
 * Hosts the app under Robolectric as an interactive device that is driven by text commands read
 * from standard input. run() first sets up the application, its permissions, the sound player, the
 * servers, a real-time clock and the device storage and media index. It then launches the launcher
 * activity and loops: a daemon thread queues input lines while the main thread runs each command
 * and keeps pausing and settling the main looper. Started activities live on a stack of Screen
 * records: launch() pushes them, settle() removes finished ones, delivers the results queued in
 * the results list and resumes the new top. The screen helpers walk the visible windows to find
 * views by id name or text, to print them and to draw screenshots.
 */
package cydaza.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.MediaIndex;
import standin.StandInServers;

/**
 * The app's start. Robolectric hosts the app as a device would: the Application, the stand-in servers, then the
 * manifest's MAIN/LAUNCHER activity. It then reads typed commands, one a line, from standard input and does the
 * host's part only: it follows every activity the app starts or finishes, runs the services it starts, answers the
 * system picker (pick), keeps a media index of the device's Movies folder (video) and keeps the clock with real time,
 * running the main looper between commands as a device does. Not a test (its name is outside surefire's
 * patterns): the README's start command runs it through org.junit.runner.JUnitCore.
 * -Dapphost.log=1 streams logcat to stderr; -Dapphost.qualifiers=... sets other device qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class AppHost {
    /**
     * Printed once after the first launch, and again by command() for any command word it does not
     * recognise.
     */
    static final String HELP = "commands: show | type <id> <text> | ime <id> | tap <id|text> | long <id|text> | row <listId> <n>"
            + " | longrow <listId> <n> | key <KEYCODE_NAME> | back | open <ActivityClass> [key=value key:int=1 ...]"
            + " | idle [ms] | pick <path> | video <path> | quit   (id = a view's id name, looked up in the topmost window first; name#k = its k-th view of that name)";

    /** One started activity, the intent that started it and who waits for its result. */
    static final class Screen {
        /**
         * The resumed and stopped flags record the lifecycle state the host last drove through
         * ctl, so pause, stop, restart and resume are each called only when that state calls for
         * it. A requestCode of -1 (the launcher, open) means no activity waits for a result.
         */
        ActivityController<? extends Activity> ctl; Intent intent; Activity caller; int requestCode; boolean resumed, stopped;
        Activity act() { return ctl.get(); }
    }

    /**
     * base is the plain id name, or null for a view without one. label adds "#k" for the k-th
     * repeat of that name within one window, counting from 1. root is the window's index in
     * entries' bottom-up order, so a larger root is a higher window.
     */
    record Entry(View view, String label, String base, int root) {}

    /** A system picker the app opened for a result (another app's activity): `pick` or `back` answers it. */
    record Picker(Activity caller, Intent intent) {}

    /**
     * Lets attempt() take lambdas that throw checked exceptions.
     */
    interface Step { void run() throws Exception; }

    /**
     * Index 0 is the bottom of the stack; the last element is the screen on top.
     */
    private final List<Screen> stack = new ArrayList<>();
    /**
     * Deferred onActivityResult deliveries queued by launch, close and answer. settle() runs them
     * after restarting the top screen and before resuming it.
     */
    private final List<Runnable> results = new ArrayList<>();
    /**
     * One controller per service component, so a second start of the same service reuses the
     * created instance and only calls onStartCommand again.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Non-null while an activity of another app, opened for a result, covers the app. settle()
     * stops its rounds early while it is set, so the covered screen stays stopped.
     */
    private Picker picker;
    /**
     * The start id handed to each onStartCommand, shared by all services; the first start gets 1.
     */
    private int startIds;
    private final PrintStream out = System.out;
    /**
     * idle() on this shadow runs every task on the main looper that is due at the current clock
     * time.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private Application app;
    /**
     * shots numbers the screenshot files. toasts counts the toasts already reported, so settle()
     * prints only when new ones appear.
     */
    private int shots, toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Any value of the property turns streaming on; only its presence is checked.
        if (System.getProperty("apphost.log") != null) ShadowLog.stream = System.err;
        // Set before any activity is built, so the first launch already uses these qualifiers.
        if (System.getProperty("apphost.qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("apphost.qualifiers"));
        out.println("application: " + app.getClass().getName());
        // The person accepts the permissions the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The device plays the app's sounds (a 200 ms length for Robolectric's player) and tells when one starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(200, 0);
            // The event is scheduled 1 ms into playback, so the line appears only once a sound
            // actually starts.
            sound.scheduleEventAtOffset(1, (player, shadow) -> out.println("sound: playing"));
            return sound;
        });
        // The app's fixed hosts now point at them; the device id is demo-device; activities are checked as on a device.
        StandInServers servers = TestSupport.servers();
        // The three URLs are printed so the person can see where the app's hosts now point.
        out.println("stand-in servers: IPTV panel " + servers.iptvUrl + " (the server URL to sign in with), app panel "
                + servers.appPanelUrl + ", licence server " + servers.licenceUrl);
        // Started before the launch, so background work begun by the first activity already sees
        // real time passing.
        followRealTime();
        // Done before the launch, so the storage figures and the media provider exist when the
        // first activity queries them.
        device();
        // Restricted to the app's own package, so only its own launcher entry can match; the first
        // match found is launched.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) out.println("no MAIN/LAUNCHER activity is declared yet; waiting for commands (open <ActivityClass>)");
        else attempt("crash starting", () -> launch(launcher.setClassName(app, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1));
        // Follows whatever the launcher activity started or finished while it was created, before
        // the first command is read.
        attempt("error", this::settle);
        out.println(HELP);
        // The reader thread fills this queue and the main thread takes from it, so app code only
        // ever runs on the main thread.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> { // the main thread keeps running the app while the person types
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            // Both end of input and a read error end the loop; the quit line added afterwards then
            // ends the command loop too.
            try { for (String l; (l = in.readLine()) != null; ) lines.add(l); } catch (Exception ignored) { }
            lines.add("quit");
        }, "stdin");
        // Being a daemon, a reader still blocked in readLine does not keep the JVM alive after
        // "bye".
        reader.setDaemon(true);
        reader.start();
        // With no console the input is piped, so each command is echoed to keep the transcript
        // readable.
        boolean echo = System.console() == null;
        // The line is trimmed before the comparison, so " quit " ends the loop as well.
        for (String line; !(line = lines.take()).trim().equals("quit"); ) {
            String cmd = line.trim();
            // Blank lines and lines starting with # are skipped, which lets a script file carry
            // comments.
            if (cmd.isEmpty() || cmd.startsWith("#")) continue;
            if (echo) out.println("> " + cmd);
            // Each step runs in its own attempt, so a failed command still lets the looper run
            // afterwards.
            attempt("error", () -> command(cmd));
            // After a 16 ms pause the loop below keeps pausing 20 ms at a time while no line is
            // queued, so timers, posted work and background callbacks run between commands as on
            // an idle device.
            attempt("error", () -> pause(16));
            while (lines.isEmpty()) attempt("error", () -> pause(20));
        }
        // Reached only after a quit line, whether typed or added at end of input.
        out.println("bye");
    }

    /** Moves the host's SystemClock on with real time in 1 ms steps (Robolectric moves it only when a looper idles for a
     *  time), so that the time the app's background work measures is the real one. close() stops it. */
    static AutoCloseable followRealTime() {
        // Runs on its own thread because the main thread is busy running commands and the looper.
        Thread t = new Thread(() -> {
            try {
                // Each step advances the clock by the nanoTime actually elapsed since the last
                // step, not by a fixed 1 ms. If sleep(1) takes 1.3 ms, the clock moves 1.3 ms, so
                // sleep overshoot never adds up to drift.
                for (long last = System.nanoTime(), now; ; last = now) {
                    Thread.sleep(1);
                    ShadowSystemClock.advanceBy(Duration.ofNanos((now = System.nanoTime()) - last));
                }
            } catch (InterruptedException ignored) { }
        }, "device clock");
        t.setDaemon(true);
        t.start();
        // interrupt() wakes the sleep, which ends the loop through InterruptedException; join()
        // then waits for the thread to exit.
        return () -> { t.interrupt(); t.join(); };
    }

    /** The device around the app: its storage (this machine's disk figures) and its media index of the Movies folder; its
     *  other apps, the system pickers among them, are TestSupport.otherApps. */
    private void device() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // registerStats takes int block counts, hence the cap. 500,000,000,000 bytes is
        // 122,070,312 blocks, which fits; the cap applies only above 2^31 blocks, which is 8 TiB.
        java.util.function.LongUnaryOperator blocks = bytes -> Math.min(bytes / 4096, Integer.MAX_VALUE); // ShadowStatFs counts 4 KiB blocks
        ShadowStatFs.registerStats(storage, (int) blocks.applyAsLong(storage.getTotalSpace()), (int) blocks.applyAsLong(storage.getFreeSpace()),
                (int) blocks.applyAsLong(storage.getUsableSpace()));
        // Registering MediaIndex under MediaStore.AUTHORITY sends the app's media-store queries to
        // it.
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
    }

    /** Lets real time pass, then runs what is due on the main looper and follows what changed. */
    private void pause(long ms) throws Exception {
        // Sleeping first gives background threads real time to finish before the looper runs what
        // they posted.
        Thread.sleep(ms);
        settle();
    }

    /** Runs a step; on failure prints the root cause and its first app frame (whole trace on stderr). */
    private void attempt(String what, Step s) {
        // Catches Throwable, so even errors thrown by app code never end the host loop.
        try { s.run(); } catch (Throwable t) {
            // The loop walks down to the root cause; the self-cause check stops it from looping
            // forever.
            Throwable c = t;
            while (c.getCause() != null && c.getCause() != c) c = c.getCause();
            // Stays empty when every frame belongs to the platform, the JDK or the test libraries.
            String at = "";
            for (StackTraceElement e : c.getStackTrace())
                if (!e.getClassName().matches("(android|java|javax|jdk|sun|com\\.android|org\\.robolectric|org\\.junit)\\..*")) { at = " at " + e; break; }
            out.println(what + ": " + c + at);
            // The full trace goes out only when the deepest frame is outside AppHost, so the
            // host's own argument errors print just one line.
            if (!c.getStackTrace()[0].getClassName().equals(AppHost.class.getName())) t.printStackTrace(); // not for a mistyped command
        }
    }

    // ---- activities ----

    private Screen top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    /**
     * Throwing here makes a command that needs an activity fail with a clear message through
     * attempt().
     */
    private Activity topActivity() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is showing");
        return top().act();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Activity caller, int requestCode) throws Exception {
        // The component is null for an implicit intent; the package manager then resolves it, and
        // it stays null if nothing matches.
        ComponentName cn = intent.getComponent();
        ResolveInfo ri = cn == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (ri != null) cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        // A permission request is answered from the manifest alone. No screen is pushed; only a
        // result is queued for the calling activity.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) { // the person accepts
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            List<String> declared = List.of(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // For names [CAMERA, X] with only CAMERA declared, granted becomes
            // [PERMISSION_GRANTED, PERMISSION_DENIED].
            int[] granted = new int[names.length]; // a device refuses at once what the manifest does not declare
            StringBuilder said = new StringBuilder("permission request answered:");
            for (int i = 0; i < names.length; i++) {
                granted[i] = declared.contains(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                said.append(' ').append(names[i]).append(declared.contains(names[i]) ? " granted" : " refused (not in the manifest)");
            }
            // Queued rather than delivered now, so settle() hands it over at the same point in the
            // lifecycle as other results.
            results.add(() -> shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted)));
            out.println(said);
            return;
        }
        // An intent outside the app, or one that resolves to nothing, started for a result by an
        // activity becomes the open picker instead of a screen.
        if ((cn == null || !cn.getPackageName().equals(app.getPackageName())) && caller != null && requestCode >= 0) {
            picker = new Picker(caller, intent); // the picker covers the app, as on a device
            Screen s = top();
            // Pausing and stopping the top screen here lets settle() later restart it, deliver the
            // answer and then resume it, in device order.
            if (s.resumed) { s.ctl.pause(); s.resumed = false; }
            if (!s.stopped) { s.ctl.stop(); s.stopped = true; }
            out.println("system picker open for " + intent + " (answer with: pick <path>, or back)");
            return;
        }
        // An intent for another app with no one waiting for a result is only reported.
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) { out.println("intent for another app (not followed): " + intent); return; }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        // CLEAR_TASK finishes every screen; the next settle() removes them from the stack because
        // they are finishing.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Screen s : stack) s.act().finish();
        else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP searches down from the top for a screen of the target class. For stack [A,
            // B, C] and a CLEAR_TOP start of B, j is 1, so B and C finish and a new B is pushed.
            // With no match j is -1 and nothing finishes.
            int j = stack.size() - 1;
            while (j >= 0 && stack.get(j).act().getClass() != cls) j--;
            for (int i = Math.max(j, 0); j >= 0 && i < stack.size(); i++) stack.get(i).act().finish();
        }
        // prev is paused before the new activity is built, so its onPause runs before the new
        // one's onCreate.
        Screen prev = top(), s = new Screen();
        if (prev != null && prev.resumed) { prev.ctl.pause(); prev.resumed = false; }
        s.ctl = Robolectric.buildActivity(cls, intent); s.intent = intent; s.caller = caller; s.requestCode = requestCode;
        stack.add(s);
        try {
            // setup() drives create, start, postCreate, resume and visible in one call.
            s.ctl.setup();
            s.resumed = true;
            out.println("started: " + cls.getName() + (intent.getExtras() == null || intent.getExtras().isEmpty() ? "" : " " + intent.getExtras()));
        } catch (Throwable t) {
            // If setup throws, the screen is dropped, so prev is the top again; the finally block
            // then leaves it unstopped and a later settle() resumes it.
            stack.remove(s);
            throw t;
        } finally {
            // prev is stopped only after the new screen has resumed on top of it, matching a
            // device's order.
            if (prev != null && !prev.stopped && prev != top()) { prev.ctl.stop(); prev.stopped = true; }
        }
    }

    /** Runs what is due on the main looper and follows started and finished activities until nothing changes. */
    private void settle() throws Exception {
        // The instrumentation's shadow is reached through reflection, and its methods are called
        // by name below.
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        boolean hadScreens = !stack.isEmpty();
        // At most 50 rounds, which bounds chains of activities that keep starting or finishing one
        // another.
        for (int round = 0; round < 50; round++) {
            main.idle();
            List<IntentForResult> started = new ArrayList<>();
            // Each started activity appears in both queues, so taking one from the result queue
            // and discarding one from the plain queue keeps the two in step.
            for (IntentForResult r; (r = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult")) != null; ) {
                // Inserting at index 0 reverses the newest-first order, so the activities are
                // launched oldest first.
                started.add(0, r); // both lists hand out the newest first
                ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity");
            }
            for (IntentForResult r : started) {
                // Whatever screen is on top at that moment is passed as the caller.
                Activity caller = stack.isEmpty() ? null : top().act();
                attempt("crash starting " + r.intent.getComponent(), () -> launch(r.intent, caller, r.requestCode));
            }
            boolean closed = false;
            // Iterating from the top down means removing index i never shifts an entry not yet
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.act().isFinishing() || s.act().isDestroyed()) { stack.remove(i); close(s); closed = true; }
            }
            // Services are handled every round, since an activity that starts or finishes may
            // start or stop one.
            services();
            Screen t = top();
            if (picker != null) break; // the system picker covers the app
            // A top screen that was stopped, because it was covered by a finished screen or the
            // picker, is restarted before results arrive.
            if (t != null && t.stopped && !t.resumed) { t.ctl.restart(); t.stopped = false; }
            // The list is copied and cleared first, so results queued while these run wait for the
            // next round.
            List<Runnable> due = new ArrayList<>(results);
            results.clear();
            due.forEach(Runnable::run); // onActivityResult, between onStart and onResume as on a device
            // Resuming after the results gives the device's order: onStart, onActivityResult,
            // onResume.
            if (t != null && !t.resumed) {
                t.ctl.resume().postResume();
                t.resumed = true;
                out.println("back to: " + t.act().getClass().getName());
            }
            // Stops as soon as a round neither started nor closed any activity.
            if (started.isEmpty() && !closed) break;
        }
        // The hint appears only if screens existed when this settle() began and none remain now.
        if (stack.isEmpty() && hadScreens) out.println("(no activity left: open <ActivityClass> to go on)");
        // Prints at most one line: if the count rose from 2 to 4, only the latest toast's text is
        // printed, and toasts catches up to 4.
        for (int n = ShadowToast.shownToastCount(); toasts < n; toasts = n) out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Runs the services the app starts (create once, then onStartCommand per start) and destroys those it stops. */
    @SuppressWarnings("unchecked")
    private void services() throws Exception {
        // Drains the queue of started services; each intent is resolved to a component in this
        // app.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName cn = i.getComponent() != null ? i.getComponent() : app.getPackageManager().resolveService(i, 0) == null ? null
                    : new ComponentName(app, app.getPackageManager().resolveService(i, 0).serviceInfo.name);
            if (cn == null || !cn.getPackageName().equals(app.getPackageName())) { out.println("service of another app (not run): " + i); continue; }
            ServiceController<? extends Service> c = services.get(cn);
            if (c == null) {
                // The service is created once, with its first intent; later starts skip this step.
                services.put(cn, c = Robolectric.buildService((Class<? extends Service>) Class.forName(cn.getClassName()), i).create());
                out.println("service created: " + cn.getClassName());
            }
            // withIntent sets the intent for this start; the flags are 0 and the start id is the
            // next shared number.
            c.withIntent(i).startCommand(0, ++startIds);
        }
        // A stopService call only matters for services this host is running.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) if (services.containsKey(i.getComponent())) stop(i.getComponent());
        // Iterates over a copy because stop() removes entries from the map; stopSelf is detected
        // through the service's shadow.
        for (ComponentName cn : new ArrayList<>(services.keySet())) if (shadowOf(services.get(cn).get()).isStoppedBySelf()) stop(cn);
    }

    private void stop(ComponentName cn) {
        // Removed before destroy, so the map never holds a destroyed service.
        services.remove(cn).destroy();
        out.println("service destroyed: " + cn.getClassName());
    }

    private void close(Screen s) {
        Activity a = s.act();
        out.println("finished: " + a.getClass().getName());
        // A result is queued only when someone waits for one and that caller is still alive. It is
        // read now, after finish(), so any value passed to setResult is included.
        if (s.caller != null && s.requestCode >= 0 && !s.caller.isDestroyed()) {
            int code = shadowOf(a).getResultCode();
            Intent data = shadowOf(a).getResultIntent();
            results.add(() -> shadowOf(s.caller).receiveResult(s.intent, code, data));
        }
        // Only the lifecycle steps still due are run. Running them inside attempt means a crash in
        // onDestroy is reported and settling goes on.
        if (!a.isDestroyed()) attempt("crash closing " + a.getClass().getName(), () -> {
            if (s.resumed) s.ctl.pause();
            if (!s.stopped) s.ctl.stop();
            s.ctl.destroy();
        });
    }

    // ---- commands ----

    private void command(String line) throws Exception {
        // The split keeps at most three parts, so type's text keeps its spaces. rest holds
        // everything after the command word, which tap, pick and video use for names containing
        // spaces.
        String[] p = line.split("\\s+", 3);
        String a = p.length > 1 ? p[1] : null, rest = line.substring(p[0].length()).trim();
        switch (p[0]) {
            case "show" -> show();
            // The view is focused and its text replaced; with no text given, the field is emptied.
            case "type" -> { TextView t = (TextView) need(a); t.requestFocus(); t.setText(p.length > 2 ? p[2] : ""); out.println("typed into " + a); }
            case "ime" -> { // the keyboard's action key (done, search, go) on that field
                TextView t = (TextView) need(a);
                shadowOf(topActivity()).setCurrentFocus(t);
                // IME_MASK_ACTION keeps only the action bits of the options, so actionSearch
                // combined with a flag still yields IME_ACTION_SEARCH.
                t.onEditorAction(t.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                out.println("editor action on " + a);
            }
            case "tap", "long" -> click(rest, p[0].equals("long"));
            // The row number is the third token; if it is missing or not a number, the exception
            // is reported through attempt().
            case "row", "longrow" -> row(need(a), Integer.parseInt(p[2].trim()), p[0].equals("longrow"));
            case "key" -> key(a);
            case "back" -> {
                // An open picker takes the back press first and is answered as cancelled.
                if (picker != null) { answer(Activity.RESULT_CANCELED, null); return; }
                Dialog d = dialog();
                // A showing dialog gets the back press instead of the activity.
                if (d != null) d.onBackPressed(); else topActivity().onBackPressed();
                out.println("back pressed" + (d != null ? " on the dialog" : ""));
            }
            // The whole line is split again, so each key=value extra is its own token.
            case "open" -> open(line.split("\\s+"));
            // Without a number, idle runs for 2000 ms.
            case "idle" -> idle(a == null ? 2000 : Long.parseLong(a));
            case "pick" -> { // the system picker hands the app the picked file
                if (picker == null) throw new IllegalStateException("no system picker is open");
                // A relative path is taken from the working directory; the app receives the file
                // as a file: Uri.
                File f = new File(rest).getAbsoluteFile();
                if (!f.isFile()) throw new IllegalArgumentException("no file " + f);
                answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            }
            case "video" -> { // a video arrives in the device's Movies folder, which its media index lists
                // The copy goes into MediaIndex.folder() under the same file name and replaces any
                // earlier copy.
                File from = new File(rest), to = new File(MediaIndex.folder(), from.getName());
                to.getParentFile().mkdirs();
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                out.println("copied to the device's Movies folder: " + to);
            }
            default -> out.println(HELP);
        }
    }

    /**
     * picker is cleared before the result is queued, so the next settle() no longer stops early;
     * it restarts the caller, delivers the result and resumes it.
     */
    private void answer(int code, Intent data) {
        Picker p = picker;
        picker = null;
        results.add(() -> shadowOf(p.caller()).receiveResult(p.intent(), code, data));
        out.println("system picker answered: " + (data == null ? "cancelled" : data.getData()));
    }

    /**
     * A long press looks for isLongClickable; a tap looks for a registered click listener.
     */
    private static boolean listens(View v, boolean longPress) { return longPress ? v.isLongClickable() : v.hasOnClickListeners(); }

    /** Taps the view with that id name (or else that text): the view or its nearest parent that listens. */
    private void click(String spec, boolean longPress) {
        // The id name is tried first; only if no view has that name is visible text matched.
        View v = find(spec) != null ? find(spec) : findText(spec);
        if (v == null) {
            // With no matching view, a tap may still select an options-menu item with that id name
            // when an activity is showing.
            int id = app.getResources().getIdentifier(spec, "id", app.getPackageName());
            if (id != 0 && !longPress && !stack.isEmpty() && shadowOf(topActivity()).clickMenuItem(id)) { out.println("menu item " + spec + " selected"); return; }
            throw new IllegalArgumentException("no visible view " + spec);
        }
        // The loop climbs the parents to the first view that listens; if none does, the found view
        // itself is used.
        View target = v;
        while (target != null && !listens(target, longPress)) target = target.getParent() instanceof View pv ? pv : null;
        if (target == null) target = v;
        boolean handled = longPress ? target.performLongClick() : target.performClick();
        out.println((longPress ? "long-pressed " : "tapped ") + spec + (target != v ? " (through " + target.getClass().getSimpleName()
                + " " + nameOf(target) + ")" : "") + (handled ? "" : " (no listener)"));
    }

    private void row(View list, int n, boolean longPress) throws Exception {
        // A row counts as missing if it is not laid out or has no visible area on screen.
        View child = rowView(list, n);
        if (child == null || !child.getGlobalVisibleRect(new Rect())) { // scroll it into view first, as a person would
            // AdapterView scrolls with setSelection; any other list is asked to scrollToPosition
            // through reflection.
            if (list instanceof AdapterView<?> av) av.setSelection(n);
            else ReflectionHelpers.callInstanceMethod(list, "scrollToPosition", ClassParameter.from(int.class, n));
            // A short real wait and a looper run let the scroll's layout pass happen before the
            // row is looked up again.
            Thread.sleep(50);
            main.idle();
            child = rowView(list, n);
        }
        boolean handled;
        if (list instanceof AdapterView<?> av) {
            // If the row is still not laid out, the adapter builds a detached view for it, used
            // only as the item click's view argument.
            if (child == null && av.getAdapter() != null && n < av.getAdapter().getCount()) child = av.getAdapter().getView(n, null, av);
            if (child == null) throw new IllegalArgumentException("no row " + n);
            long id = av.getAdapter().getItemId(n);
            // A long press calls the item long-click listener directly and counts as unhandled
            // when none is set.
            handled = longPress ? av.getOnItemLongClickListener() != null && av.getOnItemLongClickListener().onItemLongClick(av, child, n, id)
                    : av.performItemClick(child, n, id);
        } else {
            if (child == null) throw new IllegalArgumentException("no row " + n);
            // Lists that are not an AdapterView have no item listener, so the row or its first
            // listening descendant is clicked.
            View target = listener(child, longPress);
            handled = longPress ? target.performLongClick() : target.performClick();
        }
        out.println((longPress ? "long-pressed row " : "tapped row ") + n + " of " + nameOf(list) + (handled ? "" : " (no listener)"));
    }

    /** The row itself if it listens, else its first descendant that does. */
    private static View listener(View v, boolean longPress) {
        // Depth-first; the first descendant that listens wins.
        if (listens(v, longPress)) return v;
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) {
            View f = listener(g.getChildAt(i), longPress);
            if (listens(f, longPress)) return f;
        }
        // Returns v itself when nothing listens, so the click still happens and is reported as
        // "(no listener)".
        return v;
    }

    private void key(String name) {
        // Accepts both "ENTER" and "KEYCODE_ENTER".
        String full = name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name;
        int code = KeyEvent.keyCodeFromString(full);
        if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
        Dialog d = dialog();
        boolean handled = false;
        // Sends a down event and then an up event; the key counts as handled if either one was.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent e = new KeyEvent(action, code);
            handled |= d != null ? d.dispatchKeyEvent(e) : topActivity().dispatchKeyEvent(e);
        }
        out.println("key " + full + (handled ? "" : " (not handled)"));
    }

    private void open(String[] p) throws Exception {
        if (p.length < 2) throw new IllegalArgumentException("open <ActivityClass> [key=value ...]");
        // ".X" becomes the package plus ".X", a dotted name is used as is, and a bare name X
        // becomes the package plus ".activity.X".
        String pkg = app.getPackageName(), cls = p[1].startsWith(".") ? pkg + p[1] : p[1].contains(".") ? p[1] : pkg + ".activity." + p[1];
        Intent i = new Intent().setClassName(pkg, cls);
        for (int k = 2; k < p.length; k++) {
            // Each extra is key[:type]=value. "count:int=3" becomes an int extra count=3; a
            // missing or unknown type gives a string extra.
            String[] kv = p[k].split("=", 2), kt = kv[0].split(":", 2);
            if (kv.length < 2) throw new IllegalArgumentException("extra without '=': " + p[k]);
            switch (kt.length > 1 ? kt[1] : "") {
                case "int" -> i.putExtra(kt[0], Integer.parseInt(kv[1]));
                case "long" -> i.putExtra(kt[0], Long.parseLong(kv[1]));
                case "bool" -> i.putExtra(kt[0], Boolean.parseBoolean(kv[1]));
                default -> i.putExtra(kt[0], kv[1]);
            }
        }
        // requestCode -1, so no result is ever delivered for an activity opened this way.
        launch(i, stack.isEmpty() ? null : top().act(), -1);
    }

    /** Lets background work (AsyncTask executors, okhttp threads) finish: runs the main looper in small real steps. */
    private void idle(long ms) throws Exception {
        // Steps of 20 ms: idle 50 runs pauses at t = 0, 20 and 40, so about 60 ms of real time
        // passes.
        for (long t = 0; t < ms; t += 20) pause(20);
        out.println("idled " + ms + " ms");
    }

    // ---- the screen ----

    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Returns the most recently shown dialog that is still showing, or null.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Every shown view, window by window from the bottom up (activity, popup, dialog), labelled by id name (#k per window). */
    private List<Entry> entries(List<String> titles) {
        List<View> roots = new ArrayList<>();
        // Windows are added bottom-up (activity, popup, dialog), so each window's root index
        // matches its title's position in titles.
        if (!stack.isEmpty()) { roots.add(top().act().getWindow().getDecorView()); titles.add("activity: " + top().act().getClass().getName()); }
        PopupWindow pw = shadowOf(app).getLatestPopupWindow();
        if (pw != null && pw.isShowing() && pw.getContentView() != null) { roots.add(pw.getContentView()); titles.add("popup:"); }
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) { roots.add(d.getWindow().getDecorView()); titles.add("dialog: " + d.getClass().getName()); }
        List<Entry> all = new ArrayList<>();
        // Each window gets a fresh map, so the #k numbering restarts per window.
        for (int r = 0; r < roots.size(); r++) walk(roots.get(r), r, new HashMap<>(), all);
        return all;
    }

    private static void walk(View v, int root, Map<String, Integer> seen, List<Entry> all) {
        // A hidden view and its whole subtree are skipped.
        if (!v.isShown()) return;
        String base = nameOf(v);
        // The first view of a name gets k = 0 and its plain label; the second gets "name#1".
        // Unnamed views always get 0.
        int k = base == null ? 0 : seen.merge(base, 1, Integer::sum) - 1;
        all.add(new Entry(v, k > 0 ? base + "#" + k : base, base, root));
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), root, seen, all);
    }

    private static String nameOf(View v) {
        // Views with no id, or id 0, have no name and return null.
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try { return v.getResources().getResourceEntryName(v.getId()); }
        catch (Resources.NotFoundException e) { return "#" + Integer.toHexString(v.getId()); }
    }

    /** The view with that id name in the topmost window that has one; name#k is that window's k-th of that name. */
    private View find(String spec) {
        Entry best = null;
        for (Entry e : entries(new ArrayList<>())) {
            // A spec containing '#' must match the full label, otherwise the base name. The strict
            // > keeps the first match within a window while a higher window replaces it.
            if ((spec.contains("#") ? spec.equals(e.label) : spec.equals(e.base)) && (best == null || e.root > best.root)) best = e;
        }
        return best == null ? null : best.view;
    }

    private View need(String spec) {
        // A null spec, as when the id argument was left out, fails with the same message.
        View v = spec == null ? null : find(spec);
        if (v == null) throw new IllegalArgumentException("no visible view with id name " + spec);
        return v;
    }

    private View findText(String text) {
        List<Entry> all = entries(new ArrayList<>());
        // Searching from the end finds the topmost window and its last-walked view first; the text
        // is trimmed and compared case-insensitively.
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).view instanceof TextView t && t.getText().toString().trim().equalsIgnoreCase(text)) return t;
        return null;
    }

    private static boolean isList(View v) {
        if (v instanceof AdapterView) return true;
        // RecyclerView is matched by its simple class name anywhere in the class hierarchy, so
        // this class needs no compile dependency on it.
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) if (c.getSimpleName().equals("RecyclerView")) return true;
        return false;
    }

    private static int position(View list, View child, int index) {
        // An AdapterView's child index is offset by the first visible position: with first visible
        // 10, child 2 is row 12.
        if (list instanceof AdapterView<?> av) return av.getFirstVisiblePosition() + index;
        // Other lists report the position through getChildAdapterPosition; if that call fails, the
        // child index is used.
        try { return ReflectionHelpers.callInstanceMethod(list, "getChildAdapterPosition", ClassParameter.from(View.class, child)); }
        catch (RuntimeException e) { return index; }
    }

    private static int count(View list) {
        if (list instanceof AdapterView<?> av) return av.getAdapter() == null ? 0 : av.getAdapter().getCount();
        Object adapter = ReflectionHelpers.callInstanceMethod(list, "getAdapter");
        // A list without an adapter counts as 0 items.
        return adapter == null ? 0 : ReflectionHelpers.callInstanceMethod(adapter, "getItemCount");
    }

    private static View rowView(View list, int n) {
        ViewGroup g = (ViewGroup) list;
        // Only children currently attached to the list are searched, so a row that has scrolled
        // away returns null.
        for (int i = 0; i < g.getChildCount(); i++) if (position(list, g.getChildAt(i), i) == n) return g.getChildAt(i);
        return null;
    }

    private static int listDepth(View v) {
        int n = 0;
        // Counts the list views above this one. show() uses it for indentation and to skip plain
        // views inside rows.
        for (Object p = v.getParent(); p instanceof View pv; p = pv.getParent()) if (isList(pv)) n++;
        return n;
    }

    private static void texts(View v, List<String> into) {
        if (!v.isShown()) return;
        if (v instanceof TextView t && t.getText().length() > 0) into.add(t.getText().toString().replace('\n', ' '));
        // Nested lists are not entered; show() prints them separately.
        if (v instanceof ViewGroup g && !isList(v)) for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), into);
    }

    private void show() throws Exception {
        // A frame's worth of real time and a looper run finish any layout or drawing just posted.
        Thread.sleep(16);
        main.idle();
        List<String> titles = new ArrayList<>();
        List<Entry> all = entries(titles);
        if (titles.isEmpty()) out.println("activity: (none)");
        int root = -1;
        for (Entry e : all) {
            // Entries are grouped by window, so a title is printed whenever the root index
            // changes.
            if (e.root != root) out.println(titles.get(root = e.root));
            View v = e.view;
            int depth = listDepth(v);
            String pad = "  ".repeat(depth + 1);
            if (isList(v)) { // lists inside rows are shown too, indented
                ViewGroup g = (ViewGroup) v;
                out.println(pad + "[" + e.label + "] " + v.getClass().getSimpleName() + ", " + count(v) + " items; rows on screen:");
                for (int i = 0; i < g.getChildCount(); i++) {
                    List<String> t = new ArrayList<>();
                    // Rows with no visible area are skipped.
                    if (!g.getChildAt(i).getGlobalVisibleRect(new Rect())) continue; // scrolled away: "row" brings it back
                    texts(g.getChildAt(i), t);
                    out.println(pad + "  row " + position(v, g.getChildAt(i), i) + ": " + (t.isEmpty() ? "(no text)" : String.join(" | ", t)));
                }
            } else if (depth == 0 && interesting(v, e.label)) {
                StringBuilder b = new StringBuilder(pad).append(e.label == null ? "" : "[" + e.label + "] ").append(v.getClass().getSimpleName());
                if (v instanceof TextView t && t.getText().length() > 0) b.append(" \"").append(t.getText().toString().replace('\n', ' ')).append('"');
                else if (v instanceof TextView t && t.getHint() != null) b.append(" hint=\"").append(t.getHint()).append('"');
                if (v instanceof Checkable c) b.append(c.isChecked() ? " checked" : " unchecked");
                // Shows the data of the last loadDataWithBaseURL if there is any, otherwise the
                // last loaded URL.
                if (v instanceof android.webkit.WebView w) b.append(" page: ").append(shadowOf(w).getLastLoadDataWithBaseURL() != null ? shadowOf(w).getLastLoadDataWithBaseURL().data : shadowOf(w).getLastLoadedUrl());
                if (!v.isEnabled()) b.append(" disabled");
                if (v.isFocused()) b.append(" focused");
                if (v.hasOnClickListeners()) b.append(" (tap)");
                out.println(b);
            }
        }
        if (ShadowToast.getLatestToast() != null) out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        if (picker != null) out.println("system picker open over it (pick <path>, or back)");
        out.println("screenshot: " + shot());
    }

    /** Texts, views the app named (not the framework's window frame) and views that listen for taps. */
    private static boolean interesting(View v, String label) {
        boolean framework = false;
        // A named view counts as the framework's when its id belongs to the "android" resource
        // package.
        if (label != null) try { framework = "android".equals(v.getResources().getResourcePackageName(v.getId())); } catch (Resources.NotFoundException ignored) { }
        if (v instanceof TextView t) return t.getText().length() > 0 || (label != null && !framework);
        // A plain view is shown if it has a click listener, is a WebView, or is a named app view
        // that is not a container.
        return v.hasOnClickListeners() || v instanceof android.webkit.WebView || (label != null && !framework && !(v instanceof ViewGroup));
    }

    /** Draws the activity's window, and a dialog over it, into target/shots/screen-N.png. */
    private String shot() throws Exception {
        if (stack.isEmpty()) return "(no activity)";
        View root = topActivity().getWindow().getDecorView();
        // The size comes from the last layout; a window never laid out has no size to draw.
        int w = root.getWidth(), h = root.getHeight();
        if (w == 0 || h == 0) return "(the window is not laid out)";
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) { // dimmed behind, centred like a device
            View dv = d.getWindow().getDecorView();
            // The dialog is drawn over a dimmed activity, offset to the window's centre.
            c.drawColor(0x99000000);
            c.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        // Numbered in order within one run; the path is relative to the working directory.
        File f = new File("target/shots/screen-" + (++shots) + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return f.getAbsolutePath() + " (" + w + "x" + h + ")";
    }
}
