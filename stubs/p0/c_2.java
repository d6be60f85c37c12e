// Stand-in for media3's text.CueGroup (not served here), under the only name the code gives it:
// a parameter type of the player listener.
package p0;

public class c_2 {
}
