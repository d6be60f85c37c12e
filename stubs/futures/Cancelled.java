// Stand-in for AbstractFuture's cancellation marker (library internal, not served here).
package futures;

public final class Cancelled {
}
