// Stand-in for the OneSignal SDK's threading Waiter (library, not served here).
package com.onesignal.common.threading;

public class Waiter {
}
