// Stand-in for Guava's ImmutableList (not served here; its package would clash with the Guava that
// the test host loads): an unmodifiable list; of() makes a one-element list.
package collect;

import java.util.AbstractList;

public class ImmutableList extends AbstractList<Object> {
    private final Object[] items;

    public ImmutableList(Object[] items) {
        this.items = items;
    }

    public static ImmutableList of(Object element) {
        return new ImmutableList(new Object[]{element});
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
