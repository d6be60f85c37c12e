// Stand-in for OneSignal's purchase-tracking internal (library, not served here; obfuscated name):
// nothing is tracked here.
package com.onesignal.core.internal.purchases.impl;

public class h_2 {
    public static void a(h_2 tracker) {
    }
}
