/*
 * Runs one of five background jobs, picked by the constructor used, on the AsyncTask lifecycle.
 * The jobs are a license check against a remote server, a local series search, an EPG listing
 * fetch, a status message fetch, and a poster download that records a movie download. onPreExecute
 * starts the UI feedback for the mode, and doInBackground does the work and returns "1" or "0".
 * onPostExecute then reads that flag with the shared payload and result fields and reports to the
 * mode's listener, activity or database. All three methods switch on the same mode value, and the
 * four shared fields change meaning from mode to mode.
 */
package app.tasks;

import app.activity.listeners.SearchStateListener;

import helper.ContextHelper;

import models.DownloadItem;
import models.EpgProgram;
import app.model.EpisodeItem;

import settings.AccountSettings;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import callbacks.EpgCallback;
import callbacks.ListCallback;

import report.ReportController;

import database.DatabaseHelper;

import dialog.LoadingDialog;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;


import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import storage.DownloadHelper;
import storage.LocalStore;

import util.NetworkUtils;

import cydaza.pro.activity.LauncherActivity;

/**
 * AsyncTask with several modes: license verification (0), recent items (1),
 * EPG listings (2), status check (3) and poster download for a movie download (4).
 */
public final class ApiBackgroundTask extends AsyncTask {
    /**
     * Picks the branch in all three lifecycle methods: 0, 1, 2 and 3 as set by their constructors;
     * every other value, here 4, takes the default branches.
     */
    public final int mode;

    /**
     * Means something different per mode: the stored or server message in mode 0, the search query
     * in mode 1, the EPG callback in mode 2, the server success value in mode 3, and the saved
     * poster path in mode 4.
     */
    public Object payload;

    /**
     * Holds the success flag in mode 0, the output list in modes 1 and 2, the server message in
     * mode 3, and the file name in mode 4.
     */
    public Serializable result;

    /**
     * Holds whoever receives the outcome, or in mode 2 the request body; source holds the input
     * object, such as the Context, store, settings, request or download item.
     */
    public final Object target;
    public final Object source;

    /**
     * Mode 3 starts with payload "0", so an empty reply array leaves the success value at "0" and
     * no toast is shown.
     */
    public ApiBackgroundTask(ContextHelper helper, RequestBody request) {
        this.mode = 3;

        this.payload = "0";
        this.result = "";
        this.target = helper;
        this.source = request;
    }

    /**
     * Mode 0 starts with result "0", so if the server reply holds no entries, onPostExecute shows
     * the error dialog with an empty message.
     */
    public ApiBackgroundTask(Context context, LicenseCallback ui) {
        this.mode = 0;

        this.payload = "";
        this.result = "0";
        this.target = ui;
        this.source = context;
    }

    /**
     * Mode 4 keeps the file name in result until onPostExecute copies it into the item's tempName.
     */
    public ApiBackgroundTask(DownloadHelper downloadHelper, DownloadItem channel, String fileName) {
        this.mode = 4;

        this.target = downloadHelper;
        this.source = channel;
        this.result = fileName;
    }

    /**
     * Mode 1 opens a LocalStore and fills result with at most 20 matches.
     */
    public ApiBackgroundTask(Context context, String query, SearchStateListener listener) {
        this.mode = 1;

        this.result = new ArrayList();
        this.target = listener;
        this.payload = query;
        this.source = new LocalStore(context, 11);
    }

    /**
     * Mode 2 takes its server address from AccountSettings at run time, and the callback sits in
     * payload, not target.
     */
    public ApiBackgroundTask(Context context, EpgCallback callback, RequestBody request) {
        this.mode = 2;

        this.result = new ArrayList();
        this.payload = callback;
        this.target = request;
        this.source = new AccountSettings(context);
    }

    /**
     * Runs on a worker thread, and its return value reaches onPostExecute; only "1" counts as
     * success there.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        String jsonString = "";
        switch (this.mode) {
            case 0:
                Context context = (Context) this.source;
                SharedPreferences qPrefs;
                SharedPreferences.Editor editorPref;

                try {
                    // Mode 0 reads and writes the same named preference file throughout, so values
                    // stored by verifyLicense are the ones read on later runs.
                    qPrefs = context.getSharedPreferences(context.getString(2131951776), 0);
                    editorPref = qPrefs.edit();

                    // The flag defaults to true, so the first launch always asks the server;
                    // verifyLicense clears the flag after a matching reply.
                    if (qPrefs.getBoolean(context.getString(2131951906), true)) {
                        return verifyLicense(context, qPrefs, editorPref) ? "1" : "0";
                    }
                } catch (Exception e) {
                    return "0";
                }

                try {
                    // Check again unless the stored key already matches the stored API id
                    boolean recheck;
                    try {
                        SharedPreferences prefs = context.getSharedPreferences(context.getString(2131951776), 0);
                        String key = prefs.getString(context.getString(2131951749), "");
                        String apiId = prefs.getString(context.getString(2131952168), "");
                        // Skips the network only when the stored flag is set and the stored key is
                        // non-empty and equals the stored API id; a missing key forces a recheck.
                        if (prefs.getBoolean("nsofts_data", false) && !key.isEmpty() && !apiId.isEmpty()) {
                            recheck = !key.equals(apiId);
                        } else {
                            recheck = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recheck = true;
                    }
                    // Once verifyLicense runs, its server reply decides result; the skip path sets
                    // result to "1" itself, because the constructor left it at "0".
                    if (recheck) {
                        if (!verifyLicense(context, qPrefs, editorPref)) {
                            return "0";
                        }
                    } else {
                        this.result = "1";
                    }
                } catch (Exception e) {
                    return "0";
                }
                return "1";
            case 1:
                try {
                    LocalStore store = (LocalStore) this.source;
                    ArrayList items = new ArrayList(store.searchSeries((String) this.payload));
                    Collections.reverse(items);
                    // Keeps at most 20 items, taken from the end of the list returned by searchSeries,
                    // last first; with 25 items this gives items 25 down to 6.
                    int maxItems = 20;
                    int size = Math.min(maxItems, items.size());
                    for (int i = 0; i < size; i++) {
                        ((ArrayList) this.result).add((EpisodeItem) items.get(i));
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            case 2:
                try {
                    RequestBody request = (RequestBody) this.target;
                    AccountSettings settings = (AccountSettings) this.source;
                    // If the fetch or the JSON parse throws, the catch returns "0", but the
                    // callback still gets the list collected so far.
                    jsonString = NetworkUtils.fetch(settings.getServer(), request);
                    JSONObject reply = new JSONObject(jsonString);
                    // A reply without epg_listings is not an error: the list stays empty and the
                    // mode returns "1".
                    if (reply.has("epg_listings")) {
                        JSONArray listings = reply.getJSONArray("epg_listings");

                        for (int i = 0; i < listings.length(); i++) {
                            JSONObject listing = listings.getJSONObject(i);

                            // These values are discarded, but getString throws when a key is
                            // absent, so a listing without start or end makes the whole fetch
                            // return "0".
                            listing.getString("start");
                            listing.getString("end");

                            String title = listing.getString("title");
                            String start_timestamp = listing.getString("start_timestamp");
                            String stop_timestamp = listing.getString("stop_timestamp");

                            EpgProgram epgItem = new EpgProgram(title, start_timestamp, stop_timestamp);
                            ((ArrayList) this.result).add(epgItem);
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            case 3:
                try {
                    RequestBody request = (RequestBody) this.source;
                    JSONObject reply;

                    // The reply must hold the array below, or getJSONArray throws and the mode
                    // returns "0".
                    String response = NetworkUtils.fetch(cydaza.pro.util.Hosts.url("https://panel.example/api.php"), request);
                    reply = new JSONObject(response);
                    JSONArray apps = reply.getJSONArray("NEMOSOFTS_APP");
                    // Each entry overwrites payload and result, so with several entries only the
                    // last one's success and MSG reach onPostExecute.
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        this.payload = app.getString("success");

                        this.result = app.getString("MSG");
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            default:
                DownloadItem channel = (DownloadItem) this.source;
                String fileName = (String) this.result;
                DownloadHelper downloadHelper = (DownloadHelper) this.target;
                String savedPath = "0";
                URL url;
                Bitmap image;
                String src = channel.streamIcon;
                try {
                    // An empty icon becomes "null", which has no protocol. new URL then throws
                    // MalformedURLException, an IOException, so the branch ends with "0"; a null
                    // icon throws the same way.
                    if (src != null && src.equals("")) {
                        src = "null";
                    }
                    url = new URL(src);

                    URLConnection connection;
                    if (src.startsWith("https://")) {
                        connection = (HttpsURLConnection) url.openConnection();
                        connection.setDoInput(true);
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                    }
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();

                    image = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    ((HttpURLConnection) connection).disconnect();
                    // Content that is no image (an error page) decodes to null and ends with "0".
                    if (image == null) {
                        throw new IOException("not an image: " + src);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();

                    // Re-encodes whatever format was fetched as JPEG at quality 80, so the file
                    // always gets the .jpg extension used below.
                    image.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

                    byte[] bitmapData = bytes.toByteArray();
                    // Saves into a "tempim" folder under the app's external files directory,
                    // creating it on the first download.
                    File path = new File(((Context) downloadHelper.context).getExternalFilesDir("")
                            .getAbsolutePath() + File.separator + "/tempim/");

                    if (!path.exists()) {
                        path.mkdirs();
                    }

                    // The same file name overwrites an earlier poster, since createNewFile leaves
                    // an existing file in place and the stream truncates it.
                    File file = new File(path, fileName + ".jpg");
                    file.createNewFile();

                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(bitmapData);
                    } finally {
                        fos.close();
                    }
                    savedPath = file.getAbsolutePath();
                } catch (IOException e) {
                    // the path stays "0"
                }
                // onPostExecute reads the path from payload; "0" means no file was saved.
                this.payload = savedPath;
                return savedPath.equals("0") ? "0" : "1";
        }
    }

    /**
     * Sends the stored purchase key to the license server and stores the reply.
     * Returns false when the server reply is empty.
     */
    private boolean verifyLicense(Context context, SharedPreferences qPrefs, SharedPreferences.Editor editorPref)
            throws Exception {
        String jsonString = "";
        // Builds the request JSON from a fixed request type and the stored purchase key, or ""
        // when none is stored.
        JsonObject model = new JsonObject();
        model.addProperty("api_request", "android_app");
        model.addProperty("key_request", qPrefs.getString(context.getString(2131951749), ""));

        // Connect, write and read timeouts are 5, 10 and 30 seconds; a timeout throws, and the
        // caller turns that into "0".
        OkHttpClient.Builder doc = new OkHttpClient.Builder();
        doc.connectTimeout(5L, TimeUnit.SECONDS);
        doc.writeTimeout(10L, TimeUnit.SECONDS);
        doc.readTimeout(30L, TimeUnit.SECONDS);
        doc.cache(null);
        OkHttpClient client = doc.build();

        okhttp3.Request.Builder rc = new okhttp3.Request.Builder();
        rc.url(cydaza.pro.util.Hosts.url("https://api.license.example/api.php"));

        MultipartBody.Builder settings = new MultipartBody.Builder();
        settings.setType(MultipartBody.FORM);
        // Flag 0 is Base64.DEFAULT, which adds line breaks; the encoded JSON goes out as the form
        // field "data" of a multipart POST.
        byte[] encoded = Base64.encode(model.toString().getBytes(), 0);
        settings.addFormDataPart("data", new String(encoded));

        rc.post(settings.build());
        okhttp3.Request request = rc.build();
        ResponseBody response = client.newCall(request).execute().body();
        if (response != null)
            jsonString = response.string();

        // Only an empty or absent body returns false; invalid JSON throws instead, and the caller
        // also maps that to "0".
        if (jsonString.isEmpty()) {
            return false;
        }

        JSONObject o = new JSONObject(jsonString);
        JSONArray apiName = o.getJSONArray("API_NAME");
        // Each entry overwrites result and payload, so the last entry's verdict wins, and true is
        // returned even when the verdict is "0".
        for (int i = 0; i < apiName.length(); i++) {
            JSONObject zero = apiName.getJSONObject(i);
            this.result = zero.getString("success");
            this.payload = zero.getString("MSG");
            // A success reply passes only if both the product id and the application id match the
            // values stored on the device; otherwise result is forced to "0" with a local message.
            if (((String) this.result).equals("1")) {
                String productId = zero.getString("PRODUCT_ID");
                String applicationId = zero.getString("APPLICATION_ID");
                String apiId = zero.getString("API_ID");
                zero.getString("API_KEY");
                zero.getString("AI_TYPE");
                // Only the exact text "Extended License" sets the extended flag; any other license
                // type stores false.
                boolean extended = zero.getString("LICENSE_TYPE").equals("Extended License");
                // The defaults apply when nothing is stored, so a device with no stored ids fails
                // unless the server returns these same default values.
                String storedProductId = qPrefs.getString(context.getString(2131951752), "00000000");
                String storedApplicationId = qPrefs.getString(context.getString(2131951750), "com.application");
                if (!storedProductId.equals(productId)) {
                    this.result = "0";
                    this.payload = context.getString(2131952034);
                } else if (storedApplicationId.equals(applicationId)) {
                    // Clearing this flag makes later launches take the stored-key path in
                    // doInBackground rather than calling the server at once.
                    editorPref.putBoolean(context.getString(2131951906), false);
                    editorPref.putBoolean(context.getString(2131951903), true);
                    editorPref.putBoolean(context.getString(2131951910), true);
                    editorPref.putBoolean(context.getString(2131951908), true);
                    editorPref.putBoolean(context.getString(2131951914), true);
                    editorPref.putBoolean(context.getString(2131951909), true);
                    editorPref.putBoolean(context.getString(2131951907), true);
                    editorPref.putBoolean(context.getString(2131951911), true);
                    editorPref.putBoolean(context.getString(2131951905), extended);
                    editorPref.putString(context.getString(2131952171), productId);
                    editorPref.putString(context.getString(2131952169), applicationId);
                    editorPref.putString(context.getString(2131952168), apiId);
                    // apply writes asynchronously, but the in-memory preferences update at once,
                    // so later reads in this process see the new values.
                    editorPref.apply();
                } else {
                    this.result = "0";
                    this.payload = context.getString(2131952033);
                }
            }
        }
        return true;
    }

    /**
     * Runs on the main thread with the string returned by doInBackground, and each mode reads the
     * shared fields left by the background step.
     */
    @Override
    public final void onPostExecute(Object params) {
        boolean checked;
        String result = (String) params;
        switch (this.mode) {
            case 0:
                // Shows success only when the task returned "1" and result is not "0". A rejected
                // license shows the server's or the local message, and a failed call shows two
                // fixed strings.
                checked = result.equals("1");

                LauncherActivity ui = (LauncherActivity) this.target;
                if (checked) {
                    if (!((String) this.result).equals("0")) {
                        // Visibility 8 is View.GONE; every mode-0 outcome hides the progress view
                        // before calling the activity.
                        ui.progressView.setVisibility(8);
                        ui.onLicenseValid();
                    } else {
                        String message = (String) this.payload;
                        ui.progressView.setVisibility(8);
                        ui.showError(
                                ui.getString(2131951791), message
                        );
                    }
                } else {
                    ui.progressView.setVisibility(8);
                    ui.showError(ui.getString(2131951789), ui.getString(2131951790));
                }

                super.onPostExecute(params);
                break;
            case 1:
                // The list goes to the listener whether the search returned "1" or "0"; after a
                // failure it may be empty.
                ArrayList items = (ArrayList) this.result;

                ((ListCallback) this.target).onLoadFinished(result, items);
                super.onPostExecute(params);
                break;
            case 2:
                // The callback gets no success flag, only the list, which is empty after a failure
                // before the first listing.
                ArrayList listings = (ArrayList) this.result;

                ((EpgCallback) this.payload).onResult(listings);
                super.onPostExecute(params);
                break;
            case 3:
                // For mode 3, payload holds the server's success value and result holds its
                // message, as set in doInBackground.
                String apiStatus = (String) this.payload;
                String message = (String) this.result;
                checked = result.equals("1");

                ContextHelper ch = (ContextHelper) this.target;

                ReportController controller = (ReportController) ch.controller;
                Activity activity;
                if (checked) {
                    // A toast appears only when the server's success value is "1"; otherwise the
                    // task just completes.
                    if (apiStatus.equals("1")) {
                        activity = (Activity) controller.activity;
                        Toast.makeText(
                                activity, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity = (Activity) controller.activity;
                    message = activity.getString(2131951790);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                // Dismissing through the controller happens on every outcome, pairing with the
                // dialog shown in onPreExecute.
                controller.complete();
                super.onPostExecute(params);
                break;
            default:
                super.onPostExecute(params);
                // A failed download stores the string "null" as the icon, so the database row is
                // still written, only without a local poster.
                if (!result.equals("1")) {
                    this.payload = "null";
                }
                DownloadItem channel = (DownloadItem) this.source;
                // Replaces the remote icon URL on the item with the local file path before the
                // item is persisted.
                channel.streamIcon = (String) this.payload;
                channel.tempName = (String) this.result;

                DownloadHelper downloadHelper = (DownloadHelper) this.target;

                DatabaseHelper dbHelper = (DatabaseHelper) downloadHelper.databaseHelper;

                ContextHelper helper = dbHelper.helper;
                try {
                    // Apostrophes in the title become "%27" before storage, and the icon and video
                    // URLs pass through the helper's encode first.
                    String replacedName = channel.title.replace("'", "%27");
                    String encodedUrl = helper.encode(channel.streamIcon);
                    String encodedExtUrl = helper.encode(channel.videoUrl);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("stream_id", channel.streamId);
                    contentValues.put("name", replacedName);
                    contentValues.put("stream_icon", encodedUrl);
                    contentValues.put("video_url", encodedExtUrl);
                    contentValues.put("container", channel.container);
                    contentValues.put("temp_name", channel.tempName);
                    // Insert failures are only printed; the task never reports a failed insert.
                    dbHelper.db.insert("download_movie", null, contentValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            // Each mode shows its start feedback on the main thread before doInBackground runs;
            // visibility 0 is View.VISIBLE, and mode 4 shows nothing.
            case 0:
                ((LauncherActivity) this.target).progressView.setVisibility(0);
                super.onPreExecute();
                break;
            case 1:
                ((ListCallback) this.target).onLoadStart();
                super.onPreExecute();
                break;
            case 2:
                ((EpgCallback) this.payload).onStart();
                super.onPreExecute();
                break;
            case 3:
                // The loading dialog belongs to the report controller, which onPostExecute
                // completes in mode 3.
                ReportController controller = (ReportController) ((ContextHelper) this.target).controller;
                ((LoadingDialog) controller.progressDialog).show();
                super.onPreExecute();
                break;
            default:
                super.onPreExecute();
        }
    }
}
