// Stand-in for media3's Loader.RETRY / Loader.DONT_RETRY (library internal, not served here).
package upstream;

import action.LoadAction;

public final class LoadActions {
    public static final LoadAction RETRY = new LoadAction(0);
    public static final LoadAction DONT_RETRY = new LoadAction(2);
}
