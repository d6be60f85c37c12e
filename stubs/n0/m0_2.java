// Stand-in for media3's DeviceInfo (not served here), under the only name the code gives it: a
// parameter type of the player listener.
package n0;

public class m0_2 {
}
