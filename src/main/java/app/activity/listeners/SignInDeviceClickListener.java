package app.activity.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cydaza.pro.activity.SelectPlayerActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.WebActivity;

/**
 * Action 0 reopens this sign-in screen, 1 moves on to player selection, and any other value opens
 * the terms page.
 */
public final class SignInDeviceClickListener implements View.OnClickListener {

    public final int action;
    public final SignInDeviceActivity activity;

    public SignInDeviceClickListener(SignInDeviceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignInDeviceActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Starts a new copy of this same activity with an empty "from" extra and finishes
                // the current one, so only the new copy stays.
                Intent mIntent = new Intent(activity, SignInDeviceActivity.class);
                mIntent.setFlags(67108864);
                mIntent.putExtra("from", "");
                Toast.makeText(activity, activity.getResources().getString(2131951674), 0).show();
                activity.startActivity(mIntent);
                activity.finish();
                break;
            case 1:
                Intent mIntentSelectPlaylist = new Intent(activity, SelectPlayerActivity.class);
                mIntentSelectPlaylist.setFlags(67108864);
                mIntentSelectPlaylist.putExtra("from", "");
                activity.startActivity(mIntentSelectPlaylist);
                activity.finish();
                break;
            default:
                // This activity is not finished afterwards, so Back from the web page returns
                // here.
                Intent mIntentWebView = new Intent(activity, WebActivity.class);
                mIntentWebView.putExtra("web_url", cydaza.pro.util.Hosts.url("https://portal.example/terms.php"));
                mIntentWebView.putExtra("page_title", activity.getResources().getString(2131952209));
                activity.startActivity(mIntentWebView, null);
                break;
        }
    }

}
