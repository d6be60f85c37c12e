// Stand-in for Play services measurement's session manager (obfuscated name; not served here).
package J3;

import android.content.SharedPreferences;

public class m1_2 {
    public Object x_3 = new m0_2();
    private final W_2 prefs;
    private final F0_2 events = new F0_2();
    private final N_2 logger = new N_2();

    public m1_2(SharedPreferences preferences) {
        this.prefs = new W_2(preferences);
    }

    public void k1() {
    }

    public void r1() {
    }

    public W_2 i1() {
        return prefs;
    }

    public F0_2 l1() {
        return events;
    }

    public N_2 k() {
        return logger;
    }
}
