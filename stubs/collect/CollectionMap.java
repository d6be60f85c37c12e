// Stand-in for the Map behind Guava's ImmutableMultimap.Builder (library, not served here): keys keep
// their insertion order.
package collect;

import java.util.LinkedHashMap;

public class CollectionMap extends LinkedHashMap<Object, Object> {
}
