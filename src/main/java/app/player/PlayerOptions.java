/*
 * Holds a JSONObject of player options, and toString returns its JSON text. DEFAULT_OPTIONS is
 * built once at class load from a DispatchHandler's target.
 */
package app.player;

import app.activity.listeners.DispatchHandler;

import org.json.JSONObject;

public final class PlayerOptions {

    public final JSONObject options;

    public static final PlayerOptions DEFAULT_OPTIONS;

    static {
        DispatchHandler handler = new DispatchHandler(20);
        handler.putParam(1, "controls");
        // If handler.target is not a JSONObject, this cast throws during class initialisation.
        DEFAULT_OPTIONS = new PlayerOptions((JSONObject) handler.target);
    }

    /**
     * Only the reference is stored, so later changes to params appear in toString.
     */
    public PlayerOptions(JSONObject params) {
        this.options = params;
    }

    @Override
    public final String toString() {
        return this.options.toString();
    }
}
