// Stand-in for a library marker interface (obfuscated name; not served here): no members are used.
package N0;

public interface d_2 {
}
