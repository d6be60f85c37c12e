// Stand-in for media3's CaptionStyleCompat (not served here), under the name the code gives it.
package ui;

import android.graphics.Typeface;

public final class CaptionStyle {
    /**
     * Only three edge types here; media3 also defines raised (3) and depressed (4).
     */
    public static final int EDGE_TYPE_NONE = 0, EDGE_TYPE_OUTLINE = 1, EDGE_TYPE_DROP_SHADOW = 2;

    public final int foregroundColor, backgroundColor, windowColor, edgeType, edgeColor;
    public final Typeface typeface;

    public CaptionStyle(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
