// Stand-in for Firebase Messaging's WithinAppServiceConnection.BindRequest (library, not served here).
package service;

import android.content.Intent;

public class IntentTask {
    public Intent intent;
    public final Completion completion = new Completion();

    /** TaskCompletionSource. */
    public static class Completion {
        public Object result;

        public void setResult(Object value) {
            result = value;
        }
    }
}
