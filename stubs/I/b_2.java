// Stand-in for an androidx.core font-request callback (ResourcesCompat.FontCallback-like; library,
// obfuscated name; not served here): j() = font retrieval failed with a reason.
package I;

public class b_2 {
    public void j(int reason) {
    }
}
