/*
 * One listener class serves many buttons. The kind fixed at construction picks the action, and
 * activity is the screen acted on. onClick never reads its view, so callers may invoke it directly
 * with null, as the add screens do for Back.
 */
package components;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cydaza.pro.activity.SelectPlayerActivity;
import popup.DialogHelper;

/**
 * Toolbar and bottom buttons of the simple screens, numbered by kind: 8 to 11 are the back
 * arrows (downloads, notifications, notification page, profile) and close the screen; 13 is the
 * exit button of the login menu, which asks first; 14 is "continue" under the saved users, which
 * opens the login menu to add another login (also Back of the add-playlist and add-URL screens).
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 13:
                DialogHelper.confirmExit(activity);
                return;
            case 14: {
                Intent intent = new Intent(activity, SelectPlayerActivity.class);
                // CLEAR_TOP removes the screens above an existing SelectPlayerActivity instead of
                // stacking a second one; finish then closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // Every other kind, 8 to 11 included, only closes the screen.
            default:
                activity.finish();
        }
    }
}
