// Stand-in for media3's MediaClock (library internal, obfuscated name; not served here): b() =
// position in us, e() / i() = set / get playback parameters, a() = whether it skipped silence.
package v0;

public interface H_2 {
    boolean a();

    long b();

    void e(n0.Q_2 playbackParameters);

    n0.Q_2 i();
}
