// Stand-in for media3's Supplier lambdas that ExoPlayer.Builder takes (id 1 track selector, 2 media-source
// factory, 3 renderers factory), under the name the code gives them: each supplies its object.
package source;

import java.util.function.Supplier;

public final class ProviderFactory implements Supplier<Object> {
    public final int id;
    public final Object value;

    public ProviderFactory(int id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
