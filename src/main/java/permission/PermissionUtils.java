/*
 * Checks a permission for this process by passing its own pid and uid to Context.checkPermission,
 * and returns that call's result unchanged.
 */
package permission;

import android.content.Context;
import android.os.Process;

/** Whether the app holds a runtime permission (PackageManager.PERMISSION_GRANTED or DENIED). */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
