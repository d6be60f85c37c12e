// Stand-in for a Play services measurement service wrapper (obfuscated name; not served here).
package J3;

public class a0_2 {
}
