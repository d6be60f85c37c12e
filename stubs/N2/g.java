// Stand-in for Glide's RequestManagerFragment (library internal, obfuscated name; not served here).
package N2;

public class g {
}
