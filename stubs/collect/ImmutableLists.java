// Stand-in for guava's ImmutableList.of() as the code uses it (not served here): one empty list.
package collect;

import java.util.AbstractList;

public final class ImmutableLists extends AbstractList<Object> {
    public static final ImmutableLists EMPTY = new ImmutableLists();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
