// Stand-in for media3's ExoPlayer.Builder's default media-source-factory supplier (not served here); the code
// always replaces it with its own supplier.
package exoplayer;

import android.content.Context;

import java.util.function.Supplier;

import source.FallbackSourceFactory;

public final class MediaSourceFactorySupplier implements Supplier<Object> {
    public final Context context;
    public final int id;

    public MediaSourceFactorySupplier(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public Object get() {
        // Gives a FallbackSourceFactory where media3's default supplier gives a
        // DefaultMediaSourceFactory.
        return new FallbackSourceFactory(context, new extractor.DefaultExtractorsFactory());
    }
}
