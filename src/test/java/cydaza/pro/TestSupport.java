package cydaza.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import standin.StandInServers;

/** What the job tests share: the stand-in servers, the device id, and letting background work finish. */
public final class TestSupport {
    /**
     * Public so tests can compare against the value written as ANDROID_ID below.
     */
    public static final String DEVICE_ID = "demo-device";

    private TestSupport() {
    }

    /** Starts the stand-in servers (once) and gives the device the id that the app panel's data knows. */
    public static StandInServers servers() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Robolectric's active network has no capabilities; the app asks for INTERNET (NetworkUtils).
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        // INTERNET goes into a fresh capability set, which then replaces what the active network
        // reports.
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        otherApps();
        return StandInServers.start();
    }

    /**
     * As on a device: starting an activity that no manifest declares fails, and the device's other apps (browser,
     * settings, share sheet, file and video pickers) take the app's intents for them.
     */
    static void otherApps() {
        // With checking on, starting an activity for an intent that resolves to nothing throws, as
        // on a device; the filters below keep the app's outside intents resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // One component in a package the app does not own stands for every outside app.
        ComponentName other = new ComponentName("com.android.device", "com.android.device.OtherApp");
        pm.addActivityIfNotPresent(other);
        // Only these actions reach the other app; any other implicit intent still fails under the
        // check above.
        String[] actions = {Intent.ACTION_VIEW, Intent.ACTION_SEND, Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT,
                Intent.ACTION_PICK, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_APP_NOTIFICATION_SETTINGS};
        for (String action : actions) {
            // Three filters per action, because a filter naming a type or scheme rejects intents
            // without one, and a filter naming neither rejects intents with data. So any covers
            // bare intents, typed covers intents with a MIME type, and data covers URIs in the
            // listed schemes.
            IntentFilter any = new IntentFilter(action), typed = new IntentFilter(action), data = new IntentFilter(action);
            for (IntentFilter f : new IntentFilter[] {any, typed, data}) {
                // An intent's categories must all appear in the filter, so listing both lets
                // intents that carry CATEGORY_OPENABLE match too.
                f.addCategory(Intent.CATEGORY_DEFAULT);
                f.addCategory(Intent.CATEGORY_OPENABLE);
            }
            for (String scheme : new String[] {"http", "https", "content", "file"}) data.addDataScheme(scheme);
            try {
                typed.addDataType("*/*");
                pm.addIntentFilterForActivity(other, any);
                pm.addIntentFilterForActivity(other, typed);
                pm.addIntentFilterForActivity(other, data);
            } catch (Exception e) {
                // Rethrown unchecked so that a bad filter fails test setup at once.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper in small real steps so AsyncTasks and HTTP calls can finish. */
    public static void idle(long ms) {
        // Each step sleeps 20 ms of wall time so other threads progress, then advances the main
        // looper 20 ms. ms is rounded up to a multiple of 20: 50 gives three steps (60 ms), and 0
        // or less gives none.
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops early, leaving the rest of the time
                // unidled.
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles until the condition holds or the time is up; returns whether it holds. */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long ms) {
        // The condition is checked before each step, so one already true costs no idling; ms=50
        // allows at most three steps.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) {
            idle(20);
        }
        // Checked again after the loop, so a condition met during the last step still returns
        // true.
        return done.getAsBoolean();
    }
}
