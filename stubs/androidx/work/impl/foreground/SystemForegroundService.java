// Stand-in for androidx.work's SystemForegroundService (not served here): a service holding the
// notification manager (mNotificationManager) its posted step cancels notifications with. No work runs.
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Only fetches the notification manager in onCreate, while the library's also sets up its
 * foreground dispatcher.
 */
public class SystemForegroundService extends Service {
    public NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
