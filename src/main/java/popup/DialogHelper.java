/*
 * Builds the app's small confirm, picker and speed dialogs from shared layouts. Every dialog goes
 * through build, which dismisses any dialog still showing and records the new one in the static
 * field, so button listeners and later calls reach the current one there. The yes/no dialogs share
 * question, whose no button only dismisses; each public method then wires yes to its own listener
 * and shows the dialog.
 */
package popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import exoplayer.ExoPlayer;

import app.activity.listeners.DispatchHandler;
import app.ui.listener.ConfirmCallback;
import app.ui.listener.ConfirmDismissListener;
import app.ui.listener.DialogBackKeyListener;
import app.ui.listener.DialogDismissAllListener;
import app.ui.listener.ExitActivityListener;
import app.ui.listener.JumpDismissListener;
import app.ui.listener.RatingClickListener;
import cydaza.pro.R;
import handler.ActionHandler;

/**
 * The app's small shared dialogs. Only one shows at a time: it is kept in dialog, which the
 * buttons' listeners (ExitActivityListener, ConfirmDismissListener, JumpDismissListener,
 * RatingClickListener, DialogDismissAllListener...) dismiss before they act.
 */
public final class DialogHelper {

    /** The dialog showing now (the last one built). */
    public static Dialog dialog;

    private DialogHelper() {
    }

    private static Dialog build(Context context, int layout) {
        // Closing the previous dialog here stops two from stacking when a second one opens before
        // the first is answered.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(layout);
        d.setCancelable(true);
        // Stored before the caller wires the buttons, so listeners that dismiss through the field
        // close this dialog.
        dialog = d;
        return d;
    }

    private static Dialog question(Context context, int title, int message) {
        Dialog d = build(context, R.layout.dialog_confirm);
        ((TextView) d.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) d.findViewById(R.id.tv_dialog_message)).setText(message);
        d.findViewById(R.id.btn_dialog_no).setOnClickListener(new DialogDismissAllListener(0));
        return d;
    }

    /** "Close the app?": yes finishes the activity, no only closes the dialog. */
    public static void confirmExit(Activity activity) {
        Dialog d = question(activity, R.string.dialog_exit_title, R.string.dialog_exit_message);
        d.findViewById(R.id.btn_dialog_yes).setOnClickListener(new ExitActivityListener(activity, 0));
        d.show();
    }

    /** Asks before the home screens reload a section (long-press on its date); yes runs callback.onConfirm(). */
    public static void showConfirm(Activity activity, ConfirmCallback callback) {
        Dialog d = question(activity, R.string.dialog_clear_title, R.string.dialog_clear_message);
        d.findViewById(R.id.btn_dialog_yes).setOnClickListener(new ConfirmDismissListener(callback, 0));
        d.show();
    }

    /** Asks before a long-pressed entry (download, single stream, saved user) is removed. */
    public static void show(Context context, ActionHandler handler) {
        Dialog d = question(context, R.string.dialog_remove_title, R.string.dialog_remove_message);
        d.findViewById(R.id.btn_dialog_yes).setOnClickListener(new JumpDismissListener(handler, 0));
        d.show();
    }

    /** Screen-count picker of the multi-screen settings: 1 to 5, back returns to the content. */
    public static void showDialog(Activity activity, DispatchHandler handler) {
        Dialog d = build(activity, R.layout.dialog_screens);
        int[] buttons = {R.id.btn_screen_1, R.id.btn_screen_2, R.id.btn_screen_3, R.id.btn_screen_4, R.id.btn_screen_5};
        for (int i = 0; i < buttons.length; i++) {
            View button = d.findViewById(buttons[i]);
            // Each listener gets its button's index, 0 to 4, so btn_screen_3 passes 2.
            button.setOnClickListener(new RatingClickListener(handler, i));
        }
        // Back no longer closes the dialog by itself, so the key listener set next decides what
        // the back key does.
        d.setCancelable(false);
        d.setOnKeyListener(new DialogBackKeyListener(handler));
        d.show();
    }

    /**
     * Playback speed of a player screen. A live stream cannot run ahead of its live edge, so it
     * offers no speed above 1x. The stored choice applies when saved.
     */
    public static void show(Activity activity, ExoPlayer player, boolean isLive) {
        if (player == null) {
            return;
        }
        float[] speeds = {0.5f, 0.75f, 1f, 1.5f, 2f};
        int[] options = {R.id.rb_choice_1, R.id.rb_choice_2, R.id.rb_choice_3, R.id.rb_choice_4, R.id.rb_choice_5};
        Dialog d = build(activity, R.layout.dialog_choice);
        ((TextView) d.findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_speed_title);
        float current = player.getPlaybackSpeed();
        // A one-element array lets the click lambdas change the choice. It starts at the current
        // speed, so saving without a click keeps that speed.
        float[] chosen = {current};
        for (int i = 0; i < speeds.length; i++) {
            RadioButton option = d.findViewById(options[i]);
            float speed = speeds[i];
            option.setText(speed + "x");
            // The float comparison is exact, so a current speed outside the five values leaves no
            // option checked.
            option.setChecked(speed == current);
            // Only 1.5x and 2x are hidden for live streams; 0.5x to 1x stay visible.
            option.setVisibility(isLive && speed > 1f ? View.GONE : View.VISIBLE);
            option.setOnClickListener(v -> chosen[0] = speed);
        }
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new DialogDismissAllListener(1));
        // Only save changes the player; option clicks only update chosen[0].
        d.findViewById(R.id.btn_dialog_save).setOnClickListener(v -> {
            player.setPlaybackSpeed(chosen[0]);
            d.dismiss();
        });
        d.show();
    }
}
