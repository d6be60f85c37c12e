// Stand-in for Glide's RequestManagerTreeNode (library internal, obfuscated name; not served here).
package N2;

public interface i_2 {
}
