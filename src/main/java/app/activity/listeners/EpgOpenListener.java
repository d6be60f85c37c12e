/*
 * Opens the EPG screen chosen in the preferences for a tapped category, passing that category's id
 * and name from the activity's categoryList.
 */
package app.activity.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import cydaza.pro.activity.CategoriesActivity;
import cydaza.pro.activity.epg.EPGOneActivity;
import cydaza.pro.activity.epg.EPGTwoActivity;

import app.callback.EpgListener;

/**
 * Opens the EPG screen set in the preferences for the clicked category.
 */
public final class EpgOpenListener implements EpgListener {
    public final CategoriesActivity activity;

    public EpgOpenListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEpisodeSelected(int position) {
        Intent epg;
        // is_theme_epg defaults to 2 when unset; a value of 1 opens EPGOneActivity and every other
        // value opens EPGTwoActivity.
        if(((SharedPreferences) activity.prefsHelper.preferences).getInt("is_theme_epg", 2) == 1)
            epg = new Intent(activity, EPGOneActivity.class);
        else epg = ((SharedPreferences) activity.prefsHelper.preferences).getInt("is_theme_epg", 2) == 2 ? new Intent(activity, EPGTwoActivity.class) : new Intent(activity, EPGTwoActivity.class);

        // position indexes the same categoryList that the adapter was built from, so an index past
        // its end throws.
        epg.putExtra("cat_id", activity.categoryList.get(position).id);
        epg.putExtra("cat_name", activity.categoryList.get(position).name);
        activity.startActivity(epg);
    }
}
