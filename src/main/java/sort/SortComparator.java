package sort;

import java.util.Comparator;

import app.model.EpisodeItem;
import model.MovieEntry;

/**
 * Orders catalogue items oldest first by the time the panel gives them: kind 4 movies by "added",
 * kind 5 series by "last_modified" (both seconds since 1970; missing or bad values count as 0).
 */
public class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(key(a), key(b));
    }

    private long key(Object o) {
        String value = kind == 4 ? ((MovieEntry) o).added : ((EpisodeItem) o).lastModified;
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
