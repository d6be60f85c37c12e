// Stand-in for RxJava's Function (library, not served here).
package functions;

public interface Mapper {
    Object apply(Object value);
}
