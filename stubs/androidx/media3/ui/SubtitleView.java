// Stand-in for media3's SubtitleView (not served here): a plain View keeping the caption settings; no cues
// are drawn here.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ui.CaptionStyle;

public class SubtitleView extends View {
    public boolean applyEmbeddedStyles = true, applyEmbeddedFontSizes = true;
    public float bottomPaddingFraction = 0.08f;
    public CaptionStyle style;

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.applyEmbeddedStyles = applyEmbeddedStyles;
    }

    public void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        this.applyEmbeddedFontSizes = applyEmbeddedFontSizes;
    }

    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.bottomPaddingFraction = bottomPaddingFraction;
    }

    public void setStyle(CaptionStyle style) {
        this.style = style;
    }
}
