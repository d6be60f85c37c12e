// Stand-in for Guava's ImmutableList (not served here; its package would clash with the Guava that
// the test host loads): an unmodifiable list. EMPTY stands for of(), the empty list.
package collect;

import java.util.AbstractList;
import java.util.Collection;

public class ImmutableList extends AbstractList<Object> {
    public static final ImmutableList EMPTY = new ImmutableList(new Object[0]);
    private final Object[] items;

    public ImmutableList(Object[] items) {
        this.items = items;
    }

    /**
     * Unlike Guava, whose of and copyOf throw NullPointerException on null elements, these accept
     * them.
     */
    public static ImmutableList of(Object element) {
        return new ImmutableList(new Object[]{element});
    }

    public static ImmutableList copyOf(Collection<?> items) {
        return new ImmutableList(items.toArray());
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= items.length) throw new IndexOutOfBoundsException("Index: " + index);
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
