// Stand-in for Play services cloud messaging's pending request (library internal, obfuscated name;
// not served here): a() = answered with a bundle, c() = failed.
package o3;

import android.os.Bundle;

public class k_2 {
    public void a(Bundle data) {
    }

    public void c(Exception error) {
    }
}
