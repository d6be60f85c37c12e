// Stand-in for androidx.media's MediaControllerCompat.MediaControllerImplApi21 (library, not served here): no media
// session is controlled here.
package session;

import android.content.Context;

public class ControllerImplBase {
    public ControllerImplBase(Context context, SessionToken token) {
    }
}
