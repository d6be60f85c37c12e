package cydaza.pro.activity.epg;

import app.activity.listeners.DispatchHandler;
import app.activity.listeners.ListLoadTask;

import callbacks.EpgCallback;

import models.EpgProgram;

import util.NetworkUtils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * TV guide, first style (pref is_theme_epg 1): the channels of one category (extras cat_id,
 * cat_name) on the left; the selected channel's short EPG on the right.
 */
public class EPGOneActivity extends EpgGuideActivity {
    public View loadingView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_one;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        loadingView = findViewById(R.id.epg_programs_loading);
        setUpGuide(LinearLayoutManager.VERTICAL);
        new ListLoadTask(this).execute();
    }

    /** The channels are listed: the first one's programmes are shown. */
    public final void onListLoaded() {
        selectChannel(selectedPosition);
    }

    /** DispatchHandler kind 8 receives the selected channel's short EPG. */
    @Override
    public final EpgCallback programsCallback() {
        return new DispatchHandler(8, this);
    }

    /** Lists the programmes; null means the channel has none. */
    public static void showPrograms(EPGOneActivity activity, ArrayList items) {
        fillPrograms(activity, (LinearLayout) activity.findViewById(R.id.epg_programs), items);
    }

    /** Writes one line per programme ("HH:mm - HH:mm  title") into container, or the no-data text. */
    public static void fillPrograms(Activity activity, LinearLayout container, ArrayList items) {
        container.removeAllViews();
        if (items == null || items.isEmpty()) {
            TextView empty = new TextView(activity);
            empty.setText(activity.getString(R.string.no_programmes));
            empty.setTextColor(activity.getColor(R.color.grey_light));
            container.addView(empty);
            return;
        }
        for (Object o : items) {
            EpgProgram program = (EpgProgram) o;
            String title;
            try {
                // The panel sends the titles Base64-encoded.
                title = new String(Base64.decode(program.title, Base64.DEFAULT));
            } catch (IllegalArgumentException e) {
                title = program.title;
            }
            TextView line = new TextView(activity);
            line.setText(NetworkUtils.formatTime(program.start) + " - " + NetworkUtils.formatTime(program.stop) + "   " + title);
            line.setTextColor(activity.getColor(R.color.white));
            line.setTextSize(16);
            line.setPadding(0, 8, 0, 8);
            container.addView(line);
        }
    }
}
