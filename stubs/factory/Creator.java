// Stand-in for Glide's FactoryPools.Factory (library internal, not served here).
package factory;

public interface Creator {
    Object createLoader();
}
