// Stand-in for Glide's Engine.DecodeJobFactory (library internal, not served here).
package engine;

public class DecodeJobFactory {
    public Object cacheProvider;
    public Object pool;
}
