/*
 * Opens one of three screens from PlaylistActivity when run: kind 0 opens the live TV playlist,
 * kind 1 the movie playlist, and any other kind the multiple-screen activity. It never reposts
 * itself, so posting it on a handler gives one delayed launch.
 */
package app.home;

import android.content.Intent;

import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.ui.PlaylistActivity;

public final class PlaylistLauncher implements Runnable {
    public final int kind;
    public final PlaylistActivity activity;

    public PlaylistLauncher(final PlaylistActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (this.kind){
            case 0:
                this.activity.startActivity(new Intent(this.activity, PlaylistLiveTvActivity.class));
                break;
            case 1:
                this.activity.startActivity(new Intent(this.activity, PlaylistMovieActivity.class));
                break;
            // Every unlisted kind, negatives included, opens MultipleScreenActivity.
            default:
                this.activity.startActivity(new Intent(this.activity, MultipleScreenActivity.class));

        }


    }
}
