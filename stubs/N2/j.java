// Stand-in for Glide's SupportRequestManagerFragment (library internal, obfuscated name; not served here).
package N2;

public class j {
}
