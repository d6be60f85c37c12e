// Stand-in for Gson's ObjectConstructor (library internal, not served here).
package construction;

public interface ObjectFactory {
    Object construct();
}
