// Stand-in for a Play services measurement (Firebase Analytics) internal (obfuscated name; not served
// here): a value built by DispatchHandler(21).
package J3;

public class B_2 {
    public B_2(int kind) {
    }
}
