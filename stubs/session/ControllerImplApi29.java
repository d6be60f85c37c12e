// Stand-in for androidx.media's MediaControllerCompat.MediaControllerImplApi29 (library, not served here): no media
// session is controlled here.
package session;

import android.content.Context;

public class ControllerImplApi29 {
    public ControllerImplApi29(Context context, SessionToken token) {
    }
}
