// Stand-in for Glide's Pools.Pool (library internal, not served here): type only.
package pools;

public class Pool {
}
