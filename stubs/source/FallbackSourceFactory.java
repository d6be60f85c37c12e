// Stand-in for media3's DefaultMediaSourceFactory (not served here), under the name the code gives it.
package source;

import android.content.Context;

import extractor.DefaultExtractorsFactory;

public final class FallbackSourceFactory {
    public final Context context;
    public final DefaultExtractorsFactory extractorsFactory;

    public FallbackSourceFactory(Context context, DefaultExtractorsFactory extractorsFactory) {
        this.context = context;
        this.extractorsFactory = extractorsFactory;
    }
}
