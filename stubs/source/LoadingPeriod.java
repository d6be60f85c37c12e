// Stand-in for media3's SequenceableLoader (library internal, not served here): type only.
package source;

public interface LoadingPeriod {
}
