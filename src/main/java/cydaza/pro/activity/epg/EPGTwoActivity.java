package cydaza.pro.activity.epg;

import app.activity.epg.EpgClickListener;
import app.activity.listeners.ListLoadTask;

import callbacks.EpgCallback;

import util.NetworkUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * TV guide, second style (the default): the channels of one category (extras cat_id, cat_name)
 * across the top, the selected channel's short EPG below with a button to watch it
 * (EpgClickListener 0) and one to close (tv_finished, EpgClickListener 1).
 */
public class EPGTwoActivity extends EpgGuideActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_epg_two;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        setUpGuide(LinearLayoutManager.HORIZONTAL);
        findViewById(R.id.epg_watch).setOnClickListener(new EpgClickListener(this, 0));
        new ListLoadTask(this).execute();
    }

    /** EpgClickListener 2 receives the selected channel's short EPG. */
    @Override
    public final EpgCallback programsCallback() {
        return new EpgClickListener(this, 2);
    }

    /** The short EPG of the selected channel arrived (EpgClickListener 2). */
    public final void showPrograms(ArrayList items) {
        findViewById(R.id.epg_programs_loading).setVisibility(View.GONE);
        if (!isFinishing()) {
            EPGOneActivity.fillPrograms(this, (LinearLayout) findViewById(R.id.epg_programs), items);
        }
    }
}
