// Stand-in for leanback's SearchBar (not served here): a search field whose sound ids (R, per
// sound resource) are played through its SoundPool (Q).
package androidx.leanback.widget;

import android.content.Context;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.EditText;

public class SearchBar extends EditText {
    public final SparseIntArray R = new SparseIntArray();
    public final SoundPool Q = new SoundPool.Builder().setMaxStreams(2).build();

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
