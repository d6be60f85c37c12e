// Stand-in for media3's AudioAttributes (not served here), under the name most of the code gives it.
package n0;

public final class e_2 {
    public final int contentType, flags, usage, allowedCapturePolicy, spatializationBehavior;

    public e_2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
        this.spatializationBehavior = spatializationBehavior;
    }
}
