/*
 * Pairs a screen with a kind number so a shared adapter can tell which list it serves; row clicks
 * cast target back to their screen type.
 */
package app.callback;

import cydaza.pro.activity.epg.EpgGuideActivity;

/**
 * A list screen handed to its adapter, numbered by kind: 9 notifications, 10 radio, 11 sign-in
 * DNS list, 12 device users, 13 saved users, 14 EPG one, 15 EPG two, 22 local videos,
 * 23 the movie home's banner colours (BitmapCallback), 24 the settings grid, 25 single streams. The row clicks read the
 * screen from target; the EPG channel cards call handleClick.
 */
public final class DialogHolder {
    public final int kind;
    public final Object target;

    public DialogHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** A channel card of an EPG screen was tapped: that screen shows the channel's programmes. */
    public void handleClick(int position) {
        // Only the two EPG kinds react, and every other kind ignores the tap.
        switch (kind) {
            case 14:
            case 15:
                ((EpgGuideActivity) target).selectChannel(position);
                return;
            default:
        }
    }
}
