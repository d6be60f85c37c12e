// Stand-in for Play services measurement's consent status enum (obfuscated name; not served here).
package J3;

public enum x0_2 {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}
