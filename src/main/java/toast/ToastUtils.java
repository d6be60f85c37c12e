package toast;

import android.content.Context;
import android.widget.Toast;

/** The app's toast: a message for a short (0) or long (1) time. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
