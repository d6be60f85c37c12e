// Stand-in for media3's DeviceInfo (not served here): a parameter type of the player listener.
package androidx.media3.common;

public class DeviceInfo {
}
