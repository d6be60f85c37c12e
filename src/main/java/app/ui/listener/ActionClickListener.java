package app.ui.listener;

import android.view.View;

import com.google.android.gms.internal.measurement.I1_2;

// 操作対象ボタンをクリック
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The target and mode are stored unchanged; a click never uses the view it came from.
     */
    public final I1_2 target;
    public final int mode;

    public ActionClickListener(I1_2 target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View ignored) {
        // Both modes call target.o(), so the mode value does not change what a click does.
        switch (mode) {
            case 0:
                target.o();
                return;
            default:
                target.o();
                return;
        }
    }
}
