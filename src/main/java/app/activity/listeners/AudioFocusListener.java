package app.activity.listeners;

import android.media.AudioManager;

import cydaza.pro.activity.RadioActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final RadioActivity activity;

    /**
     * Create new instance of AudioFocusListener and construct it with {@link RadioActivity} so use on {@link RadioActivity}
     */
    public AudioFocusListener(RadioActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange)
    {
        // Only permanent or transient focus loss reaches pausePlayer, and only when
        // getPlayWhenReady() is true. Every other change, regaining focus included, does nothing.
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS: {
                try {
                    if (RadioActivity.player.getPlayWhenReady())
                        activity.pausePlayer();
                } catch (Exception e) { e.printStackTrace(); }
                break;
            }
        }
    }

}
