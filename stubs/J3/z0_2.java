// Stand-in for Play services measurement's consent-status lookup (obfuscated name; not served here).
package J3;

public final class z0_2 {
    public static x0_2 b(char code) {
        switch (code) {
            case '+':
                return x0_2.GRANTED;
            case '0':
                return x0_2.DENIED;
            case '1':
                return x0_2.POLICY;
            default:
                return x0_2.UNINITIALIZED;
        }
    }
}
