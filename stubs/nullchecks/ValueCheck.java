// Stand-in for an unidentified library helper (not served here): v(value) checks nothing here.
package nullchecks;

public final class ValueCheck {
    public static void v(Object value) {
    }
}
