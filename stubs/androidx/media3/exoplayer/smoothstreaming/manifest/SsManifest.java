// Stand-in for media3 smoothstreaming's SsManifest (library internal; not served here).
package androidx.media3.exoplayer.smoothstreaming.manifest;

public class SsManifest {
}
