// Stand-in for media3's DefaultTrackSelector.Parameters.Builder (not served here), under the name the code gives it.
package trackselection;

public final class TrackParametersBuilder {
    /** Text selection flags ignored when picking a text track (1 = the default-track flag). */
    public int selectionFlags;
    public String preferredLanguage;

    public TrackParametersBuilder() {
    }

    TrackParametersBuilder(TrackParametersUpdate from) {
        this.selectionFlags = from.selectionFlags;
        this.preferredLanguage = from.preferredLanguage;
    }

    public TrackParametersBuilder setPreferredAudioLanguage(String language) {
        this.preferredLanguage = language;
        return this;
    }
}
