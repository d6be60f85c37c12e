// Stand-in for media3's text.CueGroup (not served here): a parameter type of the player listener.
package androidx.media3.common.text;

public class CueGroup {
}
