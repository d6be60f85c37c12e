// Stand-in for media3's ExoPlayer.Builder (not served here), under the name the code gives it.
package exoplayer;

import android.content.Context;

import java.util.function.Supplier;

public final class PlayerBuilder {
    public final Context context;
    public Supplier<?> renderersFactorySupplier;
    public Supplier<?> mediaSourceFactorySupplier;
    public Supplier<?> trackSelectorSupplier;
    public boolean buildCalled;

    public PlayerBuilder(Context context) {
        this(context, () -> new RenderersFactory(context), new MediaSourceFactorySupplier(context, 4));
    }

    /**
     * Leaves trackSelectorSupplier null, where media3's Builder supplies a DefaultTrackSelector.
     */
    public PlayerBuilder(Context context, Supplier<?> renderersFactorySupplier, Supplier<?> mediaSourceFactorySupplier) {
        this.context = context;
        this.renderersFactorySupplier = renderersFactorySupplier;
        this.mediaSourceFactorySupplier = mediaSourceFactorySupplier;
    }
}
