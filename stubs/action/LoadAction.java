// Stand-in for media3's Loader.LoadErrorAction (library internal, not served here).
package action;

public final class LoadAction {
    /**
     * Public and alone here; media3's LoadErrorAction also keeps a retry delay.
     */
    public final int type;

    public LoadAction(int type) {
        this.type = type;
    }
}
