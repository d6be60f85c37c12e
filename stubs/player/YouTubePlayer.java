// Stand-in for android-youtube-player's YouTubePlayer (not served here): loads or cues a video by id and reports to its
// listeners (callback.ValueVisitor).
package player;

import callback.ValueVisitor;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(ValueVisitor listener);

    boolean removeListener(ValueVisitor listener);
}
