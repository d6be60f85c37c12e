/*
 * Loads lists from the host screen's database helper off the main thread for the radio screen and
 * the two EPG screens, or builds a colour palette from a bitmap for the movie screen, with the
 * mode fixed by the constructor used. In modes 0 to 2 payload is a fresh ArrayList that
 * doInBackground fills and onPostExecute copies into the activity's channels and adapter. In mode
 * 3 payload is the DialogHolder whose target identifies the banner that the palette belongs to.
 * The list screens show a progress view before loading and hide it when results arrive.
 */
package app.activity.listeners;

import common.BitmapHolder;

import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import app.activity.epg.EpgClickListener;
import app.adapter.MultiTypeAdapter;
import app.callback.DialogHolder;
import config.AppConfig;
import app.home.BitmapCallback;
import app.ui.components.ItemListAdapter;

import cydaza.pro.R;
import cydaza.pro.activity.RadioActivity;
import cydaza.pro.activity.epg.EPGOneActivity;
import cydaza.pro.activity.epg.EPGTwoActivity;
import cydaza.pro.activity.ui.MovieUIActivity;

/**
 * With the raw AsyncTask type, params are ignored Objects and the result is either null or a
 * Palette.
 */
public final class ListLoadTask extends AsyncTask {

    // 0: radio list, 1: EPG one, 2: EPG two, 3: colour generation for the movie screen
    public final int mode;
    /**
     * host is cast back to the activity or BitmapHolder that its constructor took, once in each
     * step.
     */
    public final Object host;
    /**
     * payload is an ArrayList in modes 0 to 2 and a DialogHolder in mode 3. It is written in the
     * background and read only afterwards.
     */
    public final Object payload;

    public ListLoadTask(RadioActivity activity) {
        this.mode = 0;
        this.host = activity;
        this.payload = new ArrayList<>();
    }

    public ListLoadTask(EPGOneActivity activity) {
        this.mode = 1;
        this.host = activity;
        this.payload = new ArrayList<>();
    }

    public ListLoadTask(EPGTwoActivity activity) {
        this.mode = 2;
        this.host = activity;
        this.payload = new ArrayList<>();
    }
    /**
     * generator is the object whose generate() yields the Palette; callback's target is later
     * compared with the movie screen's bannerColours.
     */
    public ListLoadTask(BitmapHolder generator, DialogHolder callback) {
        this.mode = 3;
        this.host = generator;
        this.payload = callback;
    }

    /**
     * Runs off the main thread. Modes 0 to 2 always return null and leave their result in payload.
     * A failed query is only logged, so the list is left empty or partly filled. Mode 3 returns
     * what generate() produced, or null if it threw.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object doInBackground(Object... params) {
        switch (mode){
            case 0:
                try {
                    ArrayList items = (ArrayList) payload;
                    RadioActivity activity = (RadioActivity) host;
                    items.addAll(activity.dbHelper.getRadios());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 1:
                try {
                    ArrayList items = (ArrayList) payload;
                    EPGOneActivity activity = (EPGOneActivity) host;
                    // selectedId is read when the task runs in the background, so it must be set
                    // before execute is called.
                    items.addAll(activity.dbHelper.getChannels(activity.selectedId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 2:
                try {
                    ArrayList items = (ArrayList) payload;
                    EPGTwoActivity activity = (EPGTwoActivity) host;
                    items.addAll(activity.dbHelper.getChannels(activity.selectedId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            default:
                // Every mode above 2 lands here, and the cast only holds for the constructor
                // taking BitmapHolder.
                androidx.palette.graphics.Palette palette = null;
                try {
                    palette = ((BitmapHolder) host).generate();
                } catch (Exception e) {
                    Log.e("Palette", "Exception thrown during async generate", e);
                }
                return palette;
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode){
            case 0:
                ((RadioActivity) host).progressDialog.show();
                super.onPreExecute();
                break;
            case 1:
                ((EPGOneActivity) host).progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
                break;
            case 2:
                ((EPGTwoActivity) host).progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPostExecute(Object result) {
        switch (mode){
            case 0:
                // result is always null in modes 0 to 2, so the String cast cannot fail.
                super.onPostExecute((String) result);
                RadioActivity activity = (RadioActivity) host;
                activity.progressDialog.dismiss();
                // setEmpty is called on both paths; in the non-empty one it comes after the
                // adapter is set.
                if (((ArrayList) payload).isEmpty()) {
                    activity.setEmpty();
                } else {
                    activity.channels.addAll((ArrayList) payload);
                    // The radio position is reset to 0, and every entry of channels is appended to
                    // AppConfig.radioList before onListLoaded and the adapter run.
                    AppConfig.radioPosition = 0;
                    AppConfig.radioList.addAll(activity.channels);
                    activity.onListLoaded();
                    ItemListAdapter adapter = new ItemListAdapter(activity, activity.channels, new DialogHolder(10, activity));
                    activity.recyclerView.setAdapter(adapter);
                    activity.setEmpty();
                }
                break;
            case 1:
                super.onPostExecute((String) result);
                EPGOneActivity epgOne = (EPGOneActivity) host;
                // The progress bar is hidden even if the activity is finishing; the list views are
                // changed only when it is not.
                epgOne.progressBar.setVisibility(View.GONE);
                if (!epgOne.isFinishing()){
                    if (((ArrayList) payload).isEmpty()) {
                        // An empty channel list replaces the list container with the not-found
                        // view.
                        epgOne.findViewById(R.id.nsfv_all_movie_list).setVisibility(View.GONE);
                        epgOne.findViewById(R.id.movie_not_found).setVisibility(View.VISIBLE);
                    } else {
                        epgOne.channels.addAll((ArrayList) payload);
                        // The cast of channels to a List of MovieItem is unchecked, so a wrong
                        // element type fails only when the adapter reads it.
                        epgOne.adapter = new MultiTypeAdapter(epgOne, (java.util.List<app.model.MovieItem>) epgOne.channels, new DialogHolder(14, epgOne));
                        epgOne.recyclerView.setAdapter(epgOne.adapter);
                        // selectedIndex is set after the adapter is attached, so
                        // notifyDataSetChanged is needed to redraw the rows with the saved
                        // selection.
                        epgOne.adapter.selectedIndex = epgOne.selectedPosition;
                        epgOne.adapter.notifyDataSetChanged();
                        epgOne.onListLoaded();
                    }
                }
                break;
            case 2:
                super.onPostExecute((String) result);
                EPGTwoActivity epgTwo = (EPGTwoActivity) host;
                epgTwo.progressBar.setVisibility(View.GONE);
                if (!epgTwo.isFinishing()){
                    if (((ArrayList) payload).isEmpty()) {
                        epgTwo.findViewById(R.id.nsfv_all_movie_list).setVisibility(View.GONE);
                        epgTwo.findViewById(R.id.movie_not_found).setVisibility(View.VISIBLE);
                    } else {
                        epgTwo.channels.addAll((ArrayList) payload);
                        epgTwo.adapter = new MultiTypeAdapter(epgTwo, (java.util.List<app.model.MovieItem>) epgTwo.channels, new DialogHolder(15, epgTwo));
                        epgTwo.recyclerView.setAdapter(epgTwo.adapter);
                        // selectChannel runs on the restored position before the adapter's
                        // selectedIndex is set to it. The finished button's listener is attached
                        // only when channels loaded.
                        epgTwo.selectChannel(epgTwo.selectedPosition);
                        epgTwo.adapter.selectedIndex = epgTwo.selectedPosition;
                        epgTwo.adapter.notifyDataSetChanged();

                        epgTwo.findViewById(R.id.tv_finished).setOnClickListener(new EpgClickListener(epgTwo, 1));
                    }
                }
                break;
            default:
                // palette is null when generate() threw or returned null. The tints are then left
                // unchanged.
                androidx.palette.graphics.Palette palette = (androidx.palette.graphics.Palette) result;
                // The movie screen is reached through the callback's BitmapCallback target and its
                // activity field.
                MovieUIActivity movieActivity = ((BitmapCallback) ((DialogHolder) payload).target).activity;
                // A colour of a picture that is no longer the banner shown is dropped.
                if (((DialogHolder) payload).target != movieActivity.bannerColours) {
                    break;
                }
                if (palette != null) {
                    try {
                        // 0 is fully transparent in ARGB. It is used when there is no entry under
                        // androidx.palette.graphics.Target.VIBRANT.
                        int defaultColor = 0;
                        androidx.palette.graphics.Target vibrantSwatch = androidx.palette.graphics.Target.VIBRANT;
                        androidx.palette.graphics.Palette.Swatch vibrantColor = (androidx.palette.graphics.Palette.Swatch) palette.mSelectedSwatches.getOrDefault(vibrantSwatch, null);
                        if (vibrantColor != null) {
                            // mRgb is the swatch's packed colour int, passed unchanged to
                            // ColorStateList.valueOf.
                            defaultColor = vibrantColor.mRgb;
                        }
                        // All six tint views get the same single-colour list, so every state draws
                        // that colour.
                        movieActivity.firstTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        movieActivity.secondTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        movieActivity.thirdTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        movieActivity.fourthTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        movieActivity.fifthTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        movieActivity.sixthTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                    } catch (Exception e) {
                        // A failure part-way through can leave the earlier tint views updated and
                        // the later ones unchanged.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
