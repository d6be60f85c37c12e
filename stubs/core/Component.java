// Stand-in for a library component interface with release() (library internal, not served here).
package core;

public interface Component {
    void release();
}
