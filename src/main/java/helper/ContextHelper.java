/*
 * Holds either a context with its preferences or a controller object, plus a settable dialog slot;
 * which fields are null depends on the constructor. The text methods use none of these fields, so
 * they work with either form.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Small helper that the app builds in several shapes: (context, 16) opens the "streambox_sph"
 * preferences and encodes the values the app stores (passwords, download URLs); (controller)
 * carries a report controller to ApiBackgroundTask; dialog carries a dialog to its click listener.
 */
public final class ContextHelper {
    public final int kind;
    public final Context context;
    public final SharedPreferences preferences;
    /** The report controller whose request this helper accompanies (ApiBackgroundTask mode 3). */
    public final Object controller;
    /** A dialog handed to a click listener, dismissed there. */
    public Object dialog;

    public ContextHelper(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        // MODE_PRIVATE keeps the preferences file to this app.
        this.preferences = context.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);
        this.controller = null;
    }

    public ContextHelper(Object controller) {
        // In this form there is no context or preferences; only the text methods and the dialog
        // slot are usable.
        this.kind = 0;
        this.context = null;
        this.preferences = null;
        this.controller = controller;
    }

    /** Reversible encoding for stored values; null stays null. */
    public String encode(String value) {
        if (value == null) {
            return null;
        }
        // NO_WRAP gives one line with no line breaks, e.g. "abc" becomes "YWJj".
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Reverses encode; a value that is not encoded comes back unchanged. */
    public String decode(String value) {
        // Null and empty text are returned as given.
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // The round trip accepts only the exact encoding. Bytes that are not valid UTF-8 turn
            // into replacement characters and re-encode differently, so the original value is
            // returned.
            return encode(text).equals(value) ? text : value;
        } catch (IllegalArgumentException e) {
            // Text with characters outside the Base64 alphabet, such as a ':' in a plain URL,
            // fails to decode and is returned unchanged.
            return value;
        }
    }

    /** A stored text as shown on screen: never null, without surrounding blanks. */
    public String formatText(String value) {
        return value == null ? "" : value.trim();
    }
}
