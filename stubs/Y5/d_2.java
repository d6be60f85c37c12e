// Stand-in for zxing-android-embedded's CameraInstance request runnable (not served here; obfuscated name
// kept): kind 0 = request the next preview frame for the callback. No camera here, so no frame comes.
package Y5;

public class d_2 implements Runnable {
    public final f_2 instance;
    public final R.j callback;
    public final int kind;

    public d_2(f_2 instance, R.j callback, int kind) {
        this.instance = instance;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // plain: there is no camera to deliver a preview frame
    }
}
