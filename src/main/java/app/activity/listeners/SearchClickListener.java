/*
 * Forwards a view click to the search screen it holds, either closing it or starting its search
 * depending on mode, so one class serves both buttons.
 */
package app.activity.listeners;

import android.view.View;

import cydaza.pro.activity.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {

    // 0: close the screen, otherwise start the search
    public final int mode;
    public final SearchActivity activity;
    public SearchClickListener(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0:
                activity.finish();
                break;
            default:
                activity.startSearch();
                break;
        }
    }
}
