/*
 * Prepares process-wide state at app startup. attachBaseContext runs first. On runtimes without
 * native multidex, it loads the secondary dex files so later classes resolve. onCreate then seeds
 * first-launch preferences, starts Firebase Analytics, installs a VM policy, opens the local
 * database and initialises OneSignal with the app id from resources.
 */
package cydaza.pro.activity;

import multidex.MultiDexSupport;

import push.OneSignalHolder;

import database.DatabaseHelper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.internal.OneSignalImp;

import java.io.File;

import cydaza.pro.R;

public class MyApplication extends Application {

    public final void setupPreferences() {
        // onCreate never calls super.onCreate itself, so this call is what runs the framework's
        // Application setup. That is why setupPreferences must stay the first step of onCreate.
        super.onCreate();
        try {
            // Store default values on first launch
            SharedPreferences sph = getSharedPreferences(getString(R.string.sph_name), Context.MODE_PRIVATE);
            // A missing flag reads as true, so only a fresh install or cleared app data enters the
            // block.
            Boolean firstTime = sph.getBoolean(getString(R.string.sph_firsttime), true);
            if (firstTime) {
                SharedPreferences.Editor editor = sph.edit();
                editor.putString(getString(R.string.sph_appname), "47641297");
                editor.putString(getString(R.string.sph_package), "cydaza.pro");
                // The flag is cleared in the same edit as the seeded values, so later launches
                // leave these keys alone; apply writes them asynchronously.
                editor.putBoolean(getString(R.string.sph_firsttime), false);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("MultiDex", "Installing application");
        // Runtimes with native multidex load every dex themselves, so the manual install is
        // skipped.
        if (MultiDexSupport.vmHasMultidexSupport) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // Without ApplicationInfo the APK and data paths are unknown, so installation is
                // skipped rather than failing.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                MultiDexSupport.installSecondaryDexes(this, new File(applicationInfo.sourceDir),
                        new File(applicationInfo.dataDir));
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Any other install failure is fatal: rethrowing stops startup instead of running
                // with classes missing.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    @Override
    public final void onCreate() {
        setupPreferences();

        FirebaseAnalytics.getInstance(getApplicationContext());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with nothing enabled yields a policy with no checks, and it replaces any VM
        // policy set earlier.
        StrictMode.setVmPolicy(builder.build());

        try {
            DatabaseHelper dbHelper = new DatabaseHelper(getApplicationContext());
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Table creation runs against the open database; a failure is only printed, and
            // startup carries on without it.
            dbHelper.onCreate(database);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String oneSignalAppId = getString(R.string.onesignal_appid);

        ((OneSignalImp) OneSignalHolder.lazyInstance.getValue()).initWithContext(this, oneSignalAppId);

    }

}
