// Stand-in for media3 smoothstreaming's SsManifest (library internal, obfuscated name; not served here).
package K0;

public class c_2 {
}
