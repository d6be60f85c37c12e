package tasks;

import app.activity.listeners.DispatchHandler;
import cydaza.pro.activity.player.PlayerEpisodesActivity;

/**
 * A posted step chosen by kind. Kind 28: the multi-screen setting's delayed switch back to its
 * content after a screen count was chosen (DispatchHandler.onScreenSelected posts it after 500 ms).
 * Kind 24: the episode player's autoplay (is_autoplay_epg) starting the next episode after 30 ms.
 */
public final class DelayedStep implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedStep(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 28) {
            ((DispatchHandler) target).switchToContent();
        } else if (kind == 24) {
            ((PlayerEpisodesActivity) target).startAutoplay();
        }
    }
}
