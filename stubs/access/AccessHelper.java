// Stand-in for Gson's ReflectionAccessFilterHelper (library internal, not served here): type only.
package access;

public final class AccessHelper {
}
