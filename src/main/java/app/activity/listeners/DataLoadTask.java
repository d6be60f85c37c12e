/*
 * Runs one of four background loads, picked by the constructor used: a movie's cast from a JSON
 * URL, or home banner posters, a device's saved users or notifications, each of the last three
 * posted with the given RequestBody to the app's API host. doInBackground parses the reply into
 * list and returns "1" on success or "0" on any exception. onPreExecute and onPostExecute then
 * show progress and hand list to the host screen's views or to AppConfig. list is written only in
 * the background step and read only after it in onPostExecute.
 */
package app.activity.listeners;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapter.ListAdapter;
import app.adapter.MainAdapter;
import handler.ActionHandler;
import app.callback.DialogHolder;
import config.AppConfig;
import app.home.MovieUiCallback;
import app.model.CastItem;
import app.model.MovieItem;
import app.model.NotificationItem;
import app.model.UserItem;
import okhttp3.RequestBody;
import toast.ToastUtils;
import util.NetworkUtils;

import cydaza.pro.R;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.ui.MovieUIActivity;

/**
 * The String parameters passed to execute are ignored; the String result is the "1" or "0" status
 * that onPostExecute receives.
 */
public final class DataLoadTask extends AsyncTask<String, String, String> {

    // 0: movie cast, 1: home banners, 2: device users
    // 3: the notifications a home loads (they replace AppConfig.notificationList, a new list too)
    public final int mode;
    /**
     * host must be the type its constructor took, because each step casts it back by mode.
     */
    public final Object host;
    /**
     * argument holds the cast URL as a String in mode 0 and the RequestBody posted to the API in
     * the other modes.
     */
    public final Object argument;
    /**
     * Mode 0 fills the caller's own list in place, while the other modes start with a fresh empty
     * list, so rows from an earlier run never appear here.
     */
    public final ArrayList list;

    /**
     * Cast entries are appended to the list the caller passes, and the cast adapter later shows
     * that same list.
     */
    public DataLoadTask(DetailsMovieActivity activity, String castURL, ArrayList list) {
        this.mode = 0;
        this.host = activity;
        this.argument = castURL;
        this.list = list;
    }

    public DataLoadTask(MovieUiCallback holder, RequestBody credentials) {
        this.mode = 1;
        this.list = new ArrayList<MovieItem>();
        this.host = holder;
        this.argument = credentials;
    }

    public DataLoadTask(DispatchHandler handler, RequestBody credentials) {
        this.mode = 2;
        this.list = new ArrayList<>();
        this.host = handler;
        this.argument = credentials;
    }

    public DataLoadTask(android.app.Activity home, RequestBody credentials) {
        this.mode = 3;
        this.list = new ArrayList<NotificationItem>();
        this.host = home;
        this.argument = credentials;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final String doInBackground(String... strings) {
        // Each case catches every exception, so a network failure, a non-JSON body or a missing
        // key ends the load with "0"; rows added before the failure stay in list.
        switch (mode){
            case 0:
                try {
                    String castURL = (String) argument;
                    DetailsMovieActivity activity = (DetailsMovieActivity) host;
                    String tmdbKey = ((SharedPreferences) activity.prefsHelper.preferences).getString("tmdb_key", "");
                    // The reply must hold a "cast" array whose entries each have "id", "name" and
                    // "profile_path", or the load fails.
                    String json = NetworkUtils.fetchJson(castURL);
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("cast");

                    // For example {"cast":[{"id":1,"name":"A","profile_path":"/a.jpg"}]} adds one
                    // CastItem("A", "/a.jpg") and returns "1".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonMain = jsonArray.getJSONObject(i);
                        String castId = jsonMain.getString("id");
                        String castName = jsonMain.getString("name");
                        String castProfile = jsonMain.getString("profile_path");
                        ((ArrayList<CastItem>) list).add(new CastItem(castName, castProfile));
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            case 1:
                try {
                    RequestBody credentials = (RequestBody) argument;
                    // The body is posted with NetworkUtils.fetch, and rows are read from a single
                    // top-level array in the reply.
                    String json = NetworkUtils.fetch(cydaza.pro.util.Hosts.url("https://api.example/api.php"), credentials);
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("NEMOSOFTS_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonMain = jsonArray.getJSONObject(i);
                        // An entry carrying a "success" key is a status row and adds no poster;
                        // every other entry must have "poster_image", or the whole load returns
                        // "0".
                        if (!jsonMain.has("success")) {
                            String posterImage = jsonMain.getString("poster_image");
                            ((ArrayList<MovieItem>) list).add(new MovieItem(posterImage));
                        } else {
                            jsonMain.getString("success");
                            jsonMain.getString("MSG");
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            case 3:
                try {
                    RequestBody credentials = (RequestBody) argument;
                    String json = NetworkUtils.fetch(cydaza.pro.util.Hosts.url("https://api.example/api.php"), credentials);
                    JSONArray jsonArray = new JSONObject(json).getJSONArray("NEMOSOFTS_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonMain = jsonArray.getJSONObject(i);
                        // Status rows with a "success" key are skipped. Each other row needs all
                        // four notification keys, passed in the order title, subtitle, date, body.
                        if (!jsonMain.has("success")) {
                            ((ArrayList<NotificationItem>) list).add(new NotificationItem(jsonMain.getString("notification_title"),
                                    jsonMain.getString("notification_subtitle"), jsonMain.getString("notification_date"), jsonMain.getString("notification_body")));
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            default:
                try {
                    RequestBody credentials = (RequestBody) argument;
                    String json = NetworkUtils.fetch(cydaza.pro.util.Hosts.url("https://api.example/api.php"), credentials);
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray("NEMOSOFTS_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonMain = jsonArray.getJSONObject(i);
                        // Each non-status row must carry id, user_type, user_name, user_password,
                        // dns_base and device_id, because a missing key throws and fails the whole
                        // load; UserItem takes the type, name, password and dns_base values.
                        if (!jsonMain.has("success")) {
                            String userId = jsonMain.getString("id");
                            String loginType = jsonMain.getString("user_type");
                            String username = jsonMain.getString("user_name");
                            String password = jsonMain.getString("user_password");
                            String apiUrl = jsonMain.getString("dns_base");
                            String deviceId = jsonMain.getString("device_id");
                            ((ArrayList<UserItem>) list).add(new UserItem(loginType, username, password, apiUrl));
                        } else {
                            jsonMain.getString("success");
                            jsonMain.getString("MSG");
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode){
            case 0:
                super.onPreExecute();
                DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) host;
                // The cast heading and spinner are shown and the list is hidden until the result
                // arrives.
                detailsMovieActivity.findViewById(R.id.tv_all_cast).setVisibility(View.VISIBLE);
                detailsMovieActivity.findViewById(R.id.pb_cast).setVisibility(View.VISIBLE);
                detailsMovieActivity.findViewById(R.id.recycler_cast).setVisibility(View.GONE);
                break;
            case 1:
                ((MovieUiCallback) host).activity.findViewById(R.id.pb_banner).setVisibility(View.VISIBLE);
                super.onPreExecute();
                break;
            case 3:
                super.onPreExecute();
                break;
            default:
                SignInDeviceActivity activity = (SignInDeviceActivity) ((DispatchHandler) host).target;
                // The loading state is shown only on a first load; when users already has rows,
                // the current list stays visible during the refresh.
                if (activity.users.isEmpty()) {
                    activity.userList.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.emptyContainer.setVisibility(View.GONE);
                }
                super.onPreExecute();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPostExecute(String result) {
        switch (mode){
            case 0:
                DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) host;
                // UI work is skipped if the activity is finishing, but list was already filled in
                // the background.
                if (!detailsMovieActivity.isFinishing()) {
                    detailsMovieActivity.findViewById(R.id.pb_cast).setVisibility(View.GONE);
                    // On "0" only the spinner is hidden; the heading and the hidden list stay as
                    // onPreExecute left them.
                    if (result.equals("1")) {
                        // An empty result hides the heading, so no empty cast row is shown.
                        if (list == null || list.isEmpty()) {
                            detailsMovieActivity.findViewById(R.id.tv_all_cast).setVisibility(View.GONE);
                        } else {
                            RecyclerView castList = detailsMovieActivity.findViewById(R.id.recycler_cast);
                            // Cast items scroll horizontally, without a reversed layout.
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(castList.getContext(), LinearLayoutManager.HORIZONTAL, false);
                            castList.setLayoutManager(manager);
                            castList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                            castList.setAdapter(new MainAdapter(list,new ActionHandler(detailsMovieActivity, 7, list), 0));
                            detailsMovieActivity.findViewById(R.id.tv_all_cast).setVisibility(View.VISIBLE);
                            detailsMovieActivity.findViewById(R.id.recycler_cast).setVisibility(View.VISIBLE);
                        }
                    }
                }
                super.onPostExecute(result);
                break;
            case 1:
                MovieUIActivity activity = ((MovieUiCallback) host).activity;
                // The banner spinner is hidden before the finishing check, so it goes away even
                // while the screen is closing.
                activity.findViewById(R.id.pb_banner).setVisibility(View.GONE);
                if (!activity.isFinishing()){
                    if (result.equals("1")) {
                        // Only a non-empty result replaces AppConfig.sliderList, so an empty or
                        // failed load keeps the previous slides.
                        if (!list.isEmpty()) {
                            if (!AppConfig.sliderList.isEmpty()){
                                AppConfig.sliderList.clear();
                            }
                            AppConfig.sliderList.addAll((ArrayList<MovieItem>) list);
                            // The slide runnable is posted to run 20000 ms, that is 20 s, later;
                            // showSlide is called right away.
                            activity.sliderHandler.postDelayed(activity.sliderRunnable, 20000);
                            activity.showSlide();
                        }
                    }
                }
                super.onPostExecute(result);
                break;
            case 3:
                // Notifications are replaced only on "1", so a failure keeps the old list. This
                // mode touches no views, and it has no finishing check.
                if (result.equals("1")) {
                    AppConfig.notificationList.clear();
                    AppConfig.notificationList.addAll(list);
                }
                super.onPostExecute(result);
                break;
            default:
                // The device activity is reached through the handler's target field.
                SignInDeviceActivity activity2 = (SignInDeviceActivity) ((DispatchHandler) host).target;
                if (!activity2.isFinishing()) {
                    if (result.equals("1")) {
                        // A successful but empty reply shows the no-data toast, while "0" shows
                        // the server error toast; every path ends in updateEmptyView.
                        if (((ArrayList<UserItem>) list).isEmpty()) {
                            ToastUtils.show(activity2, activity2.getString(R.string.err_no_data), Toast.LENGTH_SHORT);
                            activity2.updateEmptyView();
                        } else {
                            // New rows are appended to users, and a fresh ListAdapter is set over
                            // that whole list, so earlier rows remain.
                            activity2.users.addAll((ArrayList<UserItem>) list);
                            ListAdapter adapter = new ListAdapter(activity2, activity2.users, new DialogHolder(12, activity2));
                            activity2.userList.setAdapter(adapter);
                            // The list requests focus only when NetworkUtils.isTvBox reports true.
                            if (NetworkUtils.isTvBox(activity2)) {
                                activity2.userList.requestFocus();
                            }
                            activity2.updateEmptyView();
                        }
                    } else {
                        ToastUtils.show(activity2, activity2.getString(R.string.err_server_try_later), Toast.LENGTH_SHORT);
                        activity2.updateEmptyView();
                    }
                }
                super.onPostExecute(result);
                break;
        }
    }
}
