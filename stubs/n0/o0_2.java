// Stand-in for media3's Tracks (not served here), under the only name the code gives it: a() = getGroups
// (of n0_2). The player listener's y() receives it (onTracksChanged).
package n0;

import java.util.Collections;
import java.util.List;

public class o0_2 {
    public final List<n0_2> groups;

    public o0_2(List<n0_2> groups) {
        this.groups = groups;
    }

    public o0_2() {
        this(Collections.emptyList());
    }

    public List<n0_2> a() {
        return groups;
    }
}
