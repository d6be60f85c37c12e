package callback;

import player.YouTubePlayer;

/**
 * Callbacks that receive values, each paired with the player it belongs to.
 */
public interface ValueVisitor {
    void onText(YouTubePlayer player, String value);

    void onIntValue(YouTubePlayer player, int value);

    void onFloatValue(YouTubePlayer player, float value);

    void onCount(YouTubePlayer player, int value);

    void onIndex(YouTubePlayer player, int value);

    void onIntField(YouTubePlayer player, int value);

    void onFloatField(YouTubePlayer player, float value);

    void onRatio(YouTubePlayer player, float value);

    void onStart(YouTubePlayer player);

    void onEnd(YouTubePlayer player);
}
