// Stand-in for androidx.activity's ComponentActivity (not served here): an Activity that keeps its
// lifecycle state in x (the registry, LifecycleRegistry), so callers can check that it is resumed.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

public class ComponentActivity extends Activity {
    public final LifecycleRegistry x = new LifecycleRegistry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.d(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        x.d(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        x.d(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        x.d(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        x.d(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        x.d(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
