// Stand-in for android-youtube-player's YouTubePlayer (not served here): loads or cues a video by id and reports to its
// listeners (callback.YouTubePlayerListener).
package player;

import callback.YouTubePlayerListener;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    boolean addListener(YouTubePlayerListener listener);

    boolean removeListener(YouTubePlayerListener listener);
}
