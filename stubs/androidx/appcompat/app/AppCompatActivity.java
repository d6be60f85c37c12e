// Stand-in for androidx.appcompat's AppCompatActivity (not served here): the framework Activity
// (with its own action bar) through androidx.activity's ComponentActivity.
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

/**
 * Adds nothing to ComponentActivity: no AppCompat delegate or theme check, so a non-AppCompat
 * theme raises no error, unlike androidx.
 */
public class AppCompatActivity extends ComponentActivity {
}
