package cydaza.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.loader.StreamLoadTask;
import callbacks.ActionCallback;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.SignInActivity;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    StandInServers srv;

    @Before
    public void login() {
        srv = TestSupport.servers();
        SignInActivity in = Robolectric.buildActivity(SignInActivity.class, new Intent().putExtra("from", "xtream")).setup().get();
        in.urlInput.setText(srv.iptvUrl);
        in.usernameInput.setText("demo");
        in.passwordInput.setText("demo123");
        in.findViewById(R.id.signin_btn).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(in).getNextStartedActivity() != null, 10000));
        String[] st = {null};
        new StreamLoadTask(in, new ActionCallback() {
            public void onStart() {}
            public void onResult(String s, String m) { st[0] = s; }
        }, 0).execute();
        assertTrue(TestSupport.idleUntil(() -> st[0] != null, 10000));
        assertEquals("1", st[0]);
    }

    @Test
    public void liveBrowser() {
        LiveTvActivity a = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        TestSupport.idleUntil(() -> a.channelAdapter != null, 5000);
        dump(a.getWindow().getDecorView(), "");
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (v.getVisibility() == View.VISIBLE) System.out.println(ind + v.getClass().getSimpleName() + " " + id + t);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
