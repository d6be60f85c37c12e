package cydaza.pro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServers;

/** What the job tests share: the stand-in servers, the device id, and letting background work finish. */
public final class TestSupport {
    public static final String DEVICE_ID = "demo-device";

    private TestSupport() {
    }

    /** Starts the stand-in servers (once) and gives the device the id that the app panel's data knows. */
    public static StandInServers servers() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Robolectric's active network has no capabilities; the app asks for INTERNET (NetworkUtils).
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return StandInServers.start();
    }

    /** Idles the main looper in small real steps so AsyncTasks and HTTP calls can finish. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles until the condition holds or the time is up; returns whether it holds. */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long ms) {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) {
            idle(20);
        }
        return done.getAsBoolean();
    }
}
