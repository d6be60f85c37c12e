/*
 * Holds one launcher activity reference in a final field set at construction.
 */
package app.activity.listeners;

import cydaza.pro.activity.LauncherActivity;

public final class LauncherHolder {
    public final LauncherActivity activity;

    public LauncherHolder(LauncherActivity activity) {
        this.activity = activity;
    }
}
