// Stand-in for media3's VideoSize (not served here): a parameter type of the player listener.
package androidx.media3.common;

public class VideoSize {
}
