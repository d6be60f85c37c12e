// Stand-in for androidx.core's OnApplyWindowInsetsListener (library, not served here).
package compat;

import android.view.View;

public interface InsetsListener {
    Insets onApplyWindowInsets(View view, Insets insets);
}
