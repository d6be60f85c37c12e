// Stand-in for media3's AudioSink.AudioTrackConfig (library internal, not served here): type only.
package audio;

public class TrackConfig {
}
