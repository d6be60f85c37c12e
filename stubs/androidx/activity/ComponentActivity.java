// Stand-in for androidx.activity's ComponentActivity (not served here): an Activity that keeps its
// lifecycle state in x (the registry, obfuscated t_2), so callers can check that it is resumed.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.l_2;
import androidx.lifecycle.t_2;

public class ComponentActivity extends Activity {
    public final t_2 x = new t_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.d(l_2.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        x.d(l_2.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        x.d(l_2.ON_RESUME);
    }

    @Override
    protected void onPause() {
        x.d(l_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        x.d(l_2.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        x.d(l_2.ON_DESTROY);
        super.onDestroy();
    }
}
