// Stand-in for Play services' GmsClientSupervisor.ConnectionStatusConfig (library internal, obfuscated
// name; not served here): b = package name.
package s3;

public class K_2 {
    public String b;
}
