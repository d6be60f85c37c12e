// Stand-in for an unidentified Play services API-internal callback (obfuscated name; not served here).
package r3;

public class z_2 {
    public void f(int cause) {
    }
}
