// Stand-in for media3's Player.Commands (not served here), under the only name the code gives it: a
// parameter type of the player listener.
package n0;

public class T_2 {
}
