package tasks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cydaza.pro.R;

/**
 * Work posted by a settings screen after it saved, numbered by kind. 1 (the UI settings): the
 * progress gives way to the save button again and the save is confirmed.
 */
public final class SettingsSavedRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public SettingsSavedRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        View save = activity.findViewById(R.id.save);
        View progress = activity.findViewById(R.id.progress);
        if (save != null) {
            save.setVisibility(View.VISIBLE);
        }
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        Toast.makeText(activity, R.string.setting_saved, Toast.LENGTH_SHORT).show();
    }
}
