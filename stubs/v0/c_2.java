// Stand-in for media3's AudioFocusManager (library internal, obfuscated name; not served here): c =
// player control, d = audio attributes, c(int) sets the focus state, a() abandons focus.
package v0;

public class c_2 {
    public u_2 c;
    public n0.e_2 d;
    public int state;

    public void c(int focusState) {
        state = focusState;
    }

    public void a() {
    }
}
