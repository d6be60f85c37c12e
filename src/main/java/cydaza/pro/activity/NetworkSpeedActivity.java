/*
 * Measures download speed by streaming a test file over OkHttp on a background thread. The rate is
 * sampled every half second to move the needle, and the run finishes with an average. startTest
 * builds the address from the account's base URL and starts measure, which keeps reading until the
 * file ends, MAX_BYTES is reached, TEST_MILLIS passes or the activity finishes. Needle angles and
 * speeds are static fields, so they outlive an instance; onCreate resets the angles and measure
 * writes previousDegree before currentDegree each time.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.DispatchHandler;
import app.activity.listeners.NetworkSpeedClickListener;
import app.activity.listeners.SpeedUpdateTask;

import settings.AccountSettings;

import util.NetworkUtils;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cydaza.pro.R;

/**
 * Download speed test: btnTest (NetworkSpeedClickListener 1, then PostDelayedAction 17 calls
 * startTest) downloads the test file (speedtest.bin) from the IPTV server for up to TEST_MILLIS; the needle follows the speed
 * while it runs (SpeedUpdateTask 0) and the result goes through DispatchHandler.updateSpeed.
 */
public class NetworkSpeedActivity extends ActivityContext {
    /**
     * The test stops after 8 seconds of reading or 25 MiB (26,214,400 bytes), whichever comes
     * first.
     */
    static final long TEST_MILLIS = 8000L;
    static final long MAX_BYTES = 25L * 1024 * 1024;
    /** Needle angles (0 to 180 degrees for 0 to MAX_MBPS), the previous one for the animation. */
    public static int currentDegree, previousDegree;
    /** The last measured speed in Mbit/s and the one before. */
    public static float currentSpeed, previousSpeed;
    /**
     * Full scale of the dial: 100 Mbit/s maps to 180 degrees, and anything faster is pinned there.
     */
    static final float MAX_MBPS = 100f;
    public ImageView needle;
    public TextView downloadSpeedText, totalSpeedText;
    public AccountSettings settings;
    public Thread testThread;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        settings = new AccountSettings(this);
        needle = findViewById(R.id.speed_needle);
        downloadSpeedText = findViewById(R.id.speed_download);
        totalSpeedText = findViewById(R.id.speed_total);
        findViewById(R.id.speed_back).setOnClickListener(new NetworkSpeedClickListener(this, 0));
        findViewById(R.id.btnTest).setOnClickListener(new NetworkSpeedClickListener(this, 1));
        currentDegree = 0;
        previousDegree = 0;
    }

    /** Mbit/s rounded to one decimal. */
    public static float roundSpeed(float mbps) {
        // Example: 12.345 becomes 123.45, rounds to 123 and returns 12.3.
        return Math.round(mbps * 10f) / 10f;
    }

    /** A rate in bit/s as "12.3 Mbps". */
    public static String formatSpeed(double bitsPerSecond) {
        // Locale.ROOT keeps a dot as the decimal separator on every device; for example 12,345,678
        // bit/s gives "12.3 Mbps".
        return String.format(Locale.ROOT, "%.1f Mbps", bitsPerSecond / 1000000.0d);
    }

    static int degreeOf(double bitsPerSecond) {
        // Example: 50,000,000 bit/s is 50 Mbit/s and gives 90 degrees, while 250 Mbit/s is capped
        // at 100 and gives 180. The cast truncates, so 0.9 degrees becomes 0.
        return (int) (Math.min(bitsPerSecond / 1000000.0d, MAX_MBPS) * 180f / MAX_MBPS);
    }

    /** Runs the test on a background thread; the screen shows the progress bar meanwhile. */
    public final void startTest() {
        // A test already running is left alone, so repeated taps never start parallel downloads.
        if (testThread != null && testThread.isAlive()) {
            return;
        }
        // An empty base URL falls back to the address from Hosts.url. Either base must end with a
        // slash, because speedtest.bin is appended directly.
        final String url = (settings.getBaseUrl().isEmpty() ? cydaza.pro.util.Hosts.url("https://server.example/") : settings.getBaseUrl()) + "speedtest.bin";
        final DispatchHandler handler = new DispatchHandler(30, this);
        testThread = new Thread(new Runnable() {
            @Override
            public void run() {
                measure(url, handler);
            }
        });
        testThread.start();
    }

    final void measure(String url, DispatchHandler handler) {
        // The 10 s read timeout ends a stalled read with an exception, and the result is then
        // computed from the bytes read so far.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        long start = SystemClock.elapsedRealtime();
        long bytes = 0;
        double lastRate = 0;
        try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[16384];
                long sampleStart = start;
                long sampleBytes = 0;
                int n;
                // The chunk just read is counted before MAX_BYTES is checked on the next pass, so
                // bytes can end up to one 16 KiB buffer above the cap. isFinishing stops reading
                // once the screen closes.
                while ((n = in.read(buffer)) >= 0 && bytes < MAX_BYTES && !isFinishing()) {
                    bytes += n;
                    sampleBytes += n;
                    long now = SystemClock.elapsedRealtime();
                    // Rate per window of at least 500 ms, in bits per millisecond times 1000.
                    // Example: 1,000,000 bytes in 500 ms gives 16,000,000 bit/s, which is 16
                    // Mbit/s and 28 degrees.
                    if (now - sampleStart >= 500) {
                        lastRate = sampleBytes * 8000.0d / (now - sampleStart);
                        previousDegree = currentDegree;
                        currentDegree = degreeOf(lastRate);
                        runOnUiThread(new SpeedUpdateTask(handler, lastRate, 0));
                        sampleStart = now;
                        sampleBytes = 0;
                    }
                    // Elapsed time is checked after each chunk is counted, so the test ends within
                    // one read after 8 seconds.
                    if (now - start >= TEST_MILLIS) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Using at least 1 ms prevents a division by zero when the request fails at once.
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        double average = bytes * 8000.0d / elapsed;
        // If no 500 ms sample was taken, for example with a short file, the average is used as the
        // last rate.
        if (lastRate == 0) {
            lastRate = average;
        }
        previousDegree = currentDegree;
        // The final angle uses the mean of the average and the last sample: 20 and 40 Mbit/s give
        // 30 Mbit/s and 54 degrees.
        currentDegree = degreeOf((average + lastRate) / 2.0d);
        // Zero bytes counts as a failure: no report is sent and the total text shows the failure
        // message.
        final boolean failed = bytes == 0;
        if (!failed) {
            handler.updateSpeed(new fr.bmartel.speedtest.SpeedTestReport(BigDecimal.valueOf(average), BigDecimal.valueOf(lastRate)));
        }
        // measure runs on the worker thread, so these view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    totalSpeedText.setText(R.string.speed_test_failed);
                }
                findViewById(R.id.pBar).setVisibility(View.GONE);
                findViewById(R.id.btnTest).setVisibility(View.VISIBLE);
            }
        });
    }
}
