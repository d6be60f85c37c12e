// Stand-in for a OneSignal SDK application-service internal (library, not served here):
// push is not used here, so it does nothing.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.Waiter;

public final class ApplicationService {
    public static void b(Waiter waiter) {
    }
}
