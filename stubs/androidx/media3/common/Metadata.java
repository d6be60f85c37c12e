// Stand-in for media3's Metadata (not served here): a parameter type of the player listener.
package androidx.media3.common;

public class Metadata {
}
