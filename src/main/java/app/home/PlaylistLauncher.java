package app.home;

import android.content.Context;
import android.content.Intent;

import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.ui.PlaylistActivity;

/**
 * Opens a playlist screen. Kind 0 opens live TV, kind 1 opens movies and any other value opens the
 * multiple-screen view.
 */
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
                PlaylistActivity context = this.activity;
                // The playlist screen is not finished here, so it stays under the screen that
                // opens.
                context.startActivity(new Intent((Context) context , PlaylistLiveTvActivity.class));
                break;
            case 1:
                PlaylistActivity movieContext = this.activity;
                movieContext.startActivity(new Intent((Context)movieContext, PlaylistMovieActivity.class));
                break;
            default:
                PlaylistActivity screenContext = this.activity;
                screenContext.startActivity(new Intent((Context)screenContext, MultipleScreenActivity.class));

        }


    }
}
