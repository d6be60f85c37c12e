// Stand-in for the OneSignal push SDK's lazy singleton holder (a push service, not rebuilt here).
package push;

import com.onesignal.internal.OneSignalImp;

public final class OneSignalHolder {
    public static final kotlin.Lazy<OneSignalImp> lazyInstance = kotlin.LazyKt.lazy(OneSignalImp::new);

    private OneSignalHolder() {
    }
}
