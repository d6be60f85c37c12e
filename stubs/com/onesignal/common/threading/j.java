// Stand-in for a OneSignal SDK threading internal (library, not served here; obfuscated name).
package com.onesignal.common.threading;

public class j {
}
