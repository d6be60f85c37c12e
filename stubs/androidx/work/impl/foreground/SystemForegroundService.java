// Stand-in for androidx.work's SystemForegroundService (not served here): a service holding the
// notification manager (B) its posted step cancels notifications with. No work runs.
package androidx.work.impl.foreground;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SystemForegroundService extends Service {
    public NotificationManager B;

    @Override
    public void onCreate() {
        super.onCreate();
        B = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
