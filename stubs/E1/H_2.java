// Stand-in for media3's PlayerView.ControllerVisibilityListener (not served here), under the only name the
// code gives it: e(visibility) is onVisibilityChanged.
package E1;

public interface H_2 {
    void e(int visibility);
}
