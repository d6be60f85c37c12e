/*
 * Turns each battery-change broadcast into a percentage and a charging flag, keeps both in public
 * fields, and repaints the icon as a coloured bar clipped from the start edge to that percentage.
 */
package listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.view.Gravity;
import android.widget.ImageView;

/**
 * The players' battery indicator, registered for ACTION_BATTERY_CHANGED while a player screen is
 * open on a phone (screen: 0 download, 2 live, 3 local, 5 single URL). The icon is filled to the
 * charge level, green while charging or above 20 %, red below; its description reads "85%".
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final ImageView icon;
    public final int screen;
    /**
     * Percent from 0 to 100; -1 until the first readable broadcast.
     */
    public int level = -1;
    public boolean charging;

    public BatteryReceiver(ImageView icon, int screen) {
        this.icon = icon;
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level or a non-positive scale leaves the previous level and picture as they
        // were, and also avoids dividing by zero.
        if (raw < 0 || scale <= 0) {
            return;
        }
        // Integer division to percent: raw 57 of scale 60 gives 5700 / 60 = 95.
        level = raw * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, so it stays green.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        if (icon == null) {
            return;
        }
        // The test is strictly above 20: at 20 % and not charging the bar is red, at 21 % green.
        int color = charging || level > 20 ? Color.rgb(76, 175, 80) : Color.rgb(244, 67, 54);
        icon.setImageDrawable(new ClipDrawable(new ColorDrawable(color), Gravity.START, ClipDrawable.HORIZONTAL));
        // ClipDrawable levels run from 0 to 10000, so 85 % becomes 8500 and shows 85 % of the
        // width.
        icon.setImageLevel(level * 100);
        icon.setContentDescription(level + "%");
    }
}
