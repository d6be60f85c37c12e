// Stand-in for media3's DefaultTrackSelector.Parameters (not served here), under the name the code gives it.
package trackselection;

public final class TrackParametersUpdate {
    public final int selectionFlags;
    public final String preferredLanguage;

    public TrackParametersUpdate(TrackParametersBuilder builder) {
        this.selectionFlags = builder.selectionFlags;
        this.preferredLanguage = builder.preferredLanguage;
    }
}
