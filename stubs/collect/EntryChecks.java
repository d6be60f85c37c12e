// Stand-in for Guava's CollectPreconditions.checkEntryNotNull (library internal, not served here).
package collect;

public final class EntryChecks {
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
