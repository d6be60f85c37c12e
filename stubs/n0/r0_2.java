// Stand-in for media3's VideoSize (not served here), under the only name the code gives it: a
// parameter type of the player listener.
package n0;

public class r0_2 {
}
