// Stand-in for Guava's ImmutableList (library, obfuscated name; not served here): an unmodifiable
// list; B = the empty list.
package q4;

import java.util.AbstractList;

public class j0_2 extends AbstractList<Object> {
    public static final j0_2 B = new j0_2(new Object[0]);
    private final Object[] items;

    public j0_2(Object[] items) {
        this.items = items;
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
