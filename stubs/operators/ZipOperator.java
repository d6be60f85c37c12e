// Stand-in for an RxJava zip operator (library internal, not served here): its zipper function.
package operators;

public class ZipOperator {
    public Object zipper;
}
