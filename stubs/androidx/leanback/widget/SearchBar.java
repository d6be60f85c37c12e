// Stand-in for leanback's SearchBar (not served here): a search field whose sound ids (mSoundMap, per
// sound resource) are played through its SoundPool (mSoundPool).
package androidx.leanback.widget;

import android.content.Context;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.EditText;

/**
 * An EditText here; leanback's SearchBar is a RelativeLayout wrapping one.
 */
public class SearchBar extends EditText {
    public final SparseIntArray mSoundMap = new SparseIntArray();
    public final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(2).build();

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
