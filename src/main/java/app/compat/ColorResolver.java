/*
 * Resolves a colour resource against the context's theme.
 */
package app.compat;

import android.content.Context;

/** A colour resource of the context's theme as an ARGB value. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorRes) {
        // Passing the theme lets theme-dependent colour resources resolve; this two-argument
        // getColor needs API 23 or later.
        return context.getResources().getColor(colorRes, context.getTheme());
    }
}
