/*
 * Reacts to phone-state broadcasts by stopping the static RadioActivity.player when its play flag
 * is set and the new call state is off-hook or ringing. An idle state changes nothing, and nothing
 * here resumes playback.
 */
package app.activity.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cydaza.pro.activity.RadioActivity;

public final class PhoneStateReceiver extends BroadcastReceiver {

    // Pauses the radio when a call comes in or is answered
    @Override
    public final void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Any exception is caught and logged, for example a null state extra or an unset player.
        try {
            if (RadioActivity.player.getPlayWhenReady()) {
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) ||
                        state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    RadioActivity.player.setPlayWhenReady(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
