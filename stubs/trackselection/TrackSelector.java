// Stand-in for media3's DefaultTrackSelector (not served here), under the name the code gives it: holds the
// track selection parameters (no tracks are selected here).
package trackselection;

import android.content.Context;

public final class TrackSelector {
    private TrackParametersUpdate parameters = new TrackParametersUpdate(new TrackParametersBuilder());

    /**
     * The context is ignored here; DefaultTrackSelector derives its default parameters from it,
     * such as the viewport size.
     */
    public TrackSelector(Context context) {
    }

    public TrackParametersBuilder getParametersBuilder() {
        return new TrackParametersBuilder(parameters);
    }

    public void setParameters(TrackParametersUpdate parameters) {
        this.parameters = parameters;
    }

    public TrackParametersUpdate getParameters() {
        return parameters;
    }
}
