// Stand-in for media3-ui's PlayerControlView settings-row click lambda (library internal, not served
// here; not the app's app.adapter.ClickHandler).
package app.ui.components;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public ClickHandler(int kind, Object holder) {
    }

    @Override
    public void onClick(View view) {
    }
}
