// Stand-in for media3's AudioFocusManager.AudioFocusListener (library internal, obfuscated name; not
// served here): b = its manager.
package v0;

public class b_2 {
    public final c_2 b;

    public b_2(c_2 manager) {
        this.b = manager;
    }
}
