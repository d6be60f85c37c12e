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
 * One task serves four screens. The constructor fixes mode, and mode decides how host and payload
 * are cast in every callback. A host of the wrong type for its mode fails with a
 * ClassCastException.
 */
public final class ListLoadTask extends AsyncTask {

    // 0: radio list, 1: EPG one, 2: EPG two, 3: colour generation for the movie screen
    public final int mode;
    public final Object host;
    /**
     * In modes 0 to 2 this is a new list that is filled on the background thread and read in
     * onPostExecute. In mode 3 it is the DialogHolder whose target leads to the movie screen.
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
    public ListLoadTask(BitmapHolder generator, DialogHolder callback) {
        this.mode = 3;
        this.host = generator;
        this.payload = callback;
    }

    /**
     * Runs off the main thread. Modes 0 to 2 always return null and leave their result in payload.
     * A failed query is only logged, so the list is left empty or partly filled. Mode 3 returns
     * what a() produced, or null if it threw.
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
                    // selectedId is read when the task runs, so the id current at that moment
                    // decides which channels load.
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
                // taking C0_2.
                L1.e_2 p = null;
                try {
                    p = ((BitmapHolder) host).generate();
                } catch (Exception e) {
                    Log.e("Palette", "Exception thrown during async generate", e);
                }
                return p;
        }
    }

    /**
     * Shows the screen's loading indicator on the main thread before the background work starts.
     * Mode 3 shows nothing.
     */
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

    /**
     * Runs on the main thread. The (String) casts in modes 0 to 2 succeed only because
     * doInBackground returns null for them.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onPostExecute(Object result) {
        switch (mode){
            case 0:
                super.onPostExecute((String) result);
                RadioActivity activity = (RadioActivity) host;
                // The dialog is dismissed before the branch, so it closes whether or not radios
                // were found.
                activity.progressDialog.dismiss();
                if (((ArrayList) payload).isEmpty()) {
                    activity.setEmpty();
                } else {
                    activity.channels.addAll((ArrayList) payload);
                    // Playback restarts at index 0. radioList is appended to, not cleared, before
                    // the adapter is built.
                    AppConfig.radioPosition = 0;
                    AppConfig.radioList.addAll(activity.channels);
                    activity.onListLoaded();
                    ItemListAdapter adapter = new ItemListAdapter(activity, activity.channels, new DialogHolder(10, activity));
                    activity.recyclerView.setAdapter(adapter);
                    // setEmpty runs in both branches. In the filled case it runs after the adapter
                    // is attached.
                    activity.setEmpty();
                }
                break;
            case 1:
                super.onPostExecute((String) result);
                EPGOneActivity epg1activ = (EPGOneActivity) host;
                epg1activ.progressBar.setVisibility(View.GONE);
                // The progress bar is hidden even when the activity is finishing, but the list
                // views are then left alone.
                if (!epg1activ.isFinishing()){
                    if (((ArrayList) payload).isEmpty()) {
                        epg1activ.findViewById(R.id.nsfv_all_movie_list).setVisibility(View.GONE);
                        epg1activ.findViewById(R.id.movie_not_found).setVisibility(View.VISIBLE);
                    } else {
                        epg1activ.channels.addAll((ArrayList) payload);
                        epg1activ.adapter = new MultiTypeAdapter(epg1activ, (java.util.List<app.model.MovieItem>) epg1activ.channels, new DialogHolder(14, epg1activ));
                        epg1activ.recyclerView.setAdapter(epg1activ.adapter);
                        // The activity's selection is copied into the new adapter after
                        // setAdapter. refreshSelection then redraws it.
                        epg1activ.adapter.selectedIndex = epg1activ.selectedPosition;
                        epg1activ.adapter.notifyDataSetChanged();
                        epg1activ.onListLoaded();
                    }
                }
                break;
            case 2:
                super.onPostExecute((String) result);
                EPGTwoActivity epg2activ = (EPGTwoActivity) host;
                epg2activ.progressBar.setVisibility(View.GONE);
                if (!epg2activ.isFinishing()){
                    if (((ArrayList) payload).isEmpty()) {
                        epg2activ.findViewById(R.id.nsfv_all_movie_list).setVisibility(View.GONE);
                        epg2activ.findViewById(R.id.movie_not_found).setVisibility(View.VISIBLE);
                    } else {
                        epg2activ.channels.addAll((ArrayList) payload);
                        epg2activ.adapter = new MultiTypeAdapter(epg2activ, (java.util.List<app.model.MovieItem>) epg2activ.channels, new DialogHolder(15, epg2activ));
                        epg2activ.recyclerView.setAdapter(epg2activ.adapter);
                        // selectChannel runs before the adapter's selection is set. The order
                        // matches the EPG one path except for this call.
                        epg2activ.selectChannel(epg2activ.selectedPosition);
                        epg2activ.adapter.selectedIndex = epg2activ.selectedPosition;
                        epg2activ.adapter.notifyDataSetChanged();

                        // The tv_finished click listener is attached only when channels were
                        // found.
                        epg2activ.findViewById(R.id.tv_finished).setOnClickListener(new EpgClickListener(epg2activ, 1));
                    }
                }
                break;
            default:
                // p is null when a() threw or returned null. The tints are then left unchanged.
                L1.e_2 p = (L1.e_2) result;
                MovieUIActivity activity_movie = ((BitmapCallback) ((DialogHolder) payload).target).activity;
                // A colour of a picture that is no longer the banner shown is dropped.
                if (((DialogHolder) payload).target != activity_movie.bannerColours) {
                    break;
                }
                if (p != null) {
                    try {
                        // 0 is fully transparent in ARGB. It is used when there is no entry under
                        // L1.f_2.f.
                        int defaultColor = 0;
                        L1.f_2 vibrantSwatch = L1.f_2.f;
                        L1.d_2 vibrantColor = (L1.d_2) p.b.getOrDefault(vibrantSwatch, null);
                        if (vibrantColor != null) {
                            defaultColor = vibrantColor.d;
                        }
                        // All six tint views receive the same colour.
                        activity_movie.firstTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        activity_movie.secondTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        activity_movie.thirdTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        activity_movie.fourthTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        activity_movie.fifthTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                        activity_movie.sixthTintView.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
