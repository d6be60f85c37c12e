/*
 * Reads and sets the brightness of the activity window only; the system setting is read but never
 * written.
 */
package gesture;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Swipe brightness of a player screen: changes the activity window's brightness (not the system
 * setting), starting from the system brightness the first time.
 */
public final class BrightnessControl {
    public final Activity activity;

    public BrightnessControl(Activity activity) {
        this.activity = activity;
    }

    /** Current window brightness, 0..1. */
    public float getBrightness() {
        float value = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window has no override and follows the system setting.
        if (value >= 0) return value;
        try {
            // The system setting runs from 0 to 255, e.g. 128 gives about 0.50; 0.5 is used when
            // the setting cannot be read.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return 0.5f;
        }
    }

    /** Moves the brightness by delta (a fraction of the full range), kept within 0.01..1. */
    public float changeBrightness(float delta) {
        // The floor keeps the window from going fully dark, e.g. 0.03 plus a delta of -0.05 gives
        // 0.01.
        float value = Math.max(0.01f, Math.min(1f, getBrightness() + delta));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = value;
        activity.getWindow().setAttributes(params);
        return value;
    }
}
