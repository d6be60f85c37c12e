// Stand-in for media3 DASH's RangedUri (library internal, not served here): type only.
package manifest;

public class UriRange {
}
