// Stand-in for Guava's Platform.preservesInsertionOrderOnAddsMap() (library internal, not served
// here): the insertion-ordered map of a multimap builder.
package factory;

import collect.CollectionMap;

public final class Defaults {
    public static CollectionMap create() {
        return new CollectionMap();
    }
}
