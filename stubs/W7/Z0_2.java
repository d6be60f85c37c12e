// Stand-in for an unidentified library controller (obfuscated name; not served here).
package W7;

public class Z0_2 {
    public void B(int value) {
    }
}
