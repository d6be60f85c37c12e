// Stand-in for Glide's Pools.Pool (library internal, not served here): type only. Not the app's
// security dialog.
package pools;

public class SecurityDialog {
}
