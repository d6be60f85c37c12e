// Stand-in for a OneSignal SDK application-service internal (library, not served here; obfuscated
// name): push is not used here, so it does nothing.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.j;

public final class n_2 {
    public static void b(j waiter) {
    }
}
