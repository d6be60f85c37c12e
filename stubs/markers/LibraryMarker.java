// Stand-in for a library marker interface (not served here): no members are used.
package markers;

public interface LibraryMarker {
}
