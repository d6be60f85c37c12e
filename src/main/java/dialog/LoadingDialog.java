/*
 * A title-less dialog with a transparent window around the spinner layout; its show() does nothing
 * once the owner activity is finishing.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import cydaza.pro.R;

/**
 * The spinner shown while a screen loads or sends something. It cannot be cancelled by a touch
 * outside; the screen dismisses it when the work ends.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        // Window features must be requested before content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows the spinner unless the activity is already going away. */
    @Override
    public void show() {
        Activity owner = getOwnerActivity();
        // An owner activity of null does not stop the dialog from showing.
        if (owner != null && owner.isFinishing()) {
            return;
        }
        super.show();
    }
}
