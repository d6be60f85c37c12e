// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): it keeps the app id and sends nothing.
package com.onesignal.internal;

import android.content.Context;

public class OneSignalImp {
    private String appId;

    public boolean initWithContext(Context context, String appId) {
        // Only the app id is kept and true is returned; OneSignal's own initWithContext starts the
        // SDK's services here.
        this.appId = appId;
        return true;
    }
}
