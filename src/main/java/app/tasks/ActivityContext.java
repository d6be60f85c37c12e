/*
 * A subclass overrides the two resource hooks, and onCreate reads them in order. A subclass's
 * onCreate that calls super first therefore finds its theme set and its layout inflated.
 */
package app.tasks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. onCreate applies the subclass's theme (if it names one) and sets the
 * content view from its layout hook before the subclass's own onCreate code looks up views.
 */
public abstract class ActivityContext extends AppCompatActivity {

    /** The layout resource of the screen; 0 means the screen sets no content view here. */
    public int getLayoutId() {
        return 0;
    }

    /** A style resource to apply before the content view; 0 keeps the manifest theme. */
    public int getThemeResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme goes before super.onCreate so that it is in place before the window and its
        // views are made.
        int theme = getThemeResId();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int layout = getLayoutId();
        if (layout != 0) {
            setContentView(layout);
        }
    }
}
