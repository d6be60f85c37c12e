// Stand-in for media3-ui's PlayerControlView as owner of its settings popup (library, not served
// here): popup = the settings window, applyValue() = the chosen playback speed.
package app.ui.components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PlayerControlView extends FrameLayout {
    public final PopupWindow popup = new PopupWindow();
    public float playbackSpeed = 1.0f;

    public PlayerControlView(Context context) {
        super(context);
    }

    public static void applyValue(PlayerControlView dialog, float value) {
        // Only stores the speed, while the library sets it on the player.
        dialog.playbackSpeed = value;
    }
}
