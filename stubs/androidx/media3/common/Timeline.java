// Stand-in for media3's Timeline (not served here): a parameter type of the player listener.
package androidx.media3.common;

public class Timeline {
}
