/*
 * Runs one of several background jobs, chosen by mode, for the screen held in context: saving a
 * single URL, loading categories, downloads, users or single streams, clearing caches, scanning
 * local videos, or fetching ad settings. Each run follows the AsyncTask order. onPreExecute shows
 * a dialog or hides views on the main thread. doInBackground then fills a list owned by the
 * activity, or writes to the database or the file system. onPostExecute dismisses the dialog and
 * builds an adapter from that same list. Because the activity's lists are shared between these
 * steps, they must not be changed elsewhere while the task runs.
 */
package app.activity.listeners;

import app.adapter.MainAdapter;
import app.adapter.PosterListAdapter;
import app.callback.DialogHolder;
import app.ui.components.ItemsAdapter;
import config.AppConfig;
import database.DatabaseHelper;
import okhttp3.MultipartBody;
import app.model.StreamEntry;
import models.DownloadItem;
import app.model.VideoItem;
import storage.CacheUtils;
import toast.ToastUtils;
import util.NetworkUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import cydaza.pro.R;
import cydaza.pro.activity.AddSingleURLActivity;
import cydaza.pro.activity.CategoriesActivity;
import cydaza.pro.activity.DownloadActivity;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.setting.SettingActivity;
import cydaza.pro.activity.ui.LocalStorageActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;

/**
 * Background work for several screens; the mode picks the screen and its work.
 */
public final class MediaLoadTask extends AsyncTask<Object, Object, Object>
{
    /**
     * Modes 0 to 6 each expect a specific activity as context: AddSingleURLActivity,
     * CategoriesActivity, DownloadActivity, UsersListActivity, SettingActivity,
     * LocalStorageActivity and SingleStreamActivity, in that order; the casts below throw if the
     * two do not match.
     */
    public final int mode;
    public final Context context;

    public MediaLoadTask(app.tasks.ActivityContext ctx, int mode)
    {
        this.mode = mode;
        this.context = ctx;
    }

    /**
     * Mode 7 reaches the default branch of all three switches, so this constructor only fetches ad
     * settings and touches no views.
     */
    public MediaLoadTask(Context ctx)
    {
        this.mode = 7;
        this.context = ctx;
    }

    /**
     * Builds the form body of the interstitial ads request: the parameters as JSON, Base64-encoded, in the "data" part.
     */
    public okhttp3.RequestBody buildRequestBody()
    {
        // For example, the params serialize to
        // {"helper_name":"get_interstitial","application_id":"<package name>"} before encoding;
        // Base64.DEFAULT wraps its output with line breaks, including a trailing newline.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("helper_name", "get_interstitial");
        params.addProperty("application_id", context.getPackageName());

        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.setType(MultipartBody.FORM);
        String sendData = params.toString();
        String encodedString = new String(Base64.encode(sendData.getBytes(), Base64.DEFAULT));
        formBuilder.addFormDataPart("data", encodedString);
        return formBuilder.build();
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                AddSingleURLActivity singleActivity = (AddSingleURLActivity) context;
                // The views disabled here are enabled again only on the failure path of
                // onPostExecute, while success moves on to the next step.
                AddSingleURLActivity.setViewsEnabled(singleActivity, false);
                singleActivity.progressDialog.show();
                super.onPreExecute();
                break;

            case 1:
                CategoriesActivity categoriesActivity = (CategoriesActivity) context;
                categoriesActivity.progressDialog.show();
                super.onPreExecute();
                break;

            case 2:
                DownloadActivity downloadActivity = (DownloadActivity) context;
                // doInBackground only appends to items, so clearing here keeps a rerun
                // from listing each download twice.
                downloadActivity.items.clear();
                // Both views stay hidden until updateEmptyState decides, after loading, which one
                // to show.
                downloadActivity.emptyContainer.setVisibility(View.GONE);
                downloadActivity.videoList.setVisibility(View.GONE);
                downloadActivity.loadingDialog.show();
                super.onPreExecute();
                break;

            case 3:
            case 6:
                super.onPreExecute();
                break;

            case 4:
                SettingActivity settingActivity = (SettingActivity) context;
                settingActivity.progressDialog.show();
                super.onPreExecute();
                break;

            case 5:
                LocalStorageActivity localActivity = (LocalStorageActivity) context;
                localActivity.recyclerView.setVisibility(View.GONE);
                localActivity.progressDialog.show();
                super.onPreExecute();
                break;

            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public final Object doInBackground(Object... params)
    {
        // Modes 0 and default report success by returning "1" and failure by returning "0"; all
        // other modes return null, and onPostExecute ignores their result.
        String result = "0";

        switch (mode)
        {
            case 0:
                AddSingleURLActivity singleActivity = (AddSingleURLActivity) context;
                try {
                    // The title and URL are read from the two input fields at this point, and any
                    // exception leaves the result at "0".
                    singleActivity.dbHelper.addSingleStream(new StreamEntry("", singleActivity.titleInput.getText().toString(), singleActivity.urlInput.getText().toString()));
                    result = "1";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;

            case 5:
                LocalStorageActivity localActivity = (LocalStorageActivity) context;
                try{
                    Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA};
                    String[] selectionArgsVideo = new String[]{"video/mp4", "video/x-msvideo"};
                    // Only rows whose MIME type is exactly video/mp4 or video/x-msvideo are
                    // listed; other video types are left out.
                    String selection = MediaStore.Video.Media.MIME_TYPE + "=? OR " + MediaStore.Video.Media.MIME_TYPE + "=?";
                    Cursor cursorVideo = localActivity.getContentResolver().query(collection, projection, selection, selectionArgsVideo, null);

                    if (cursorVideo != null)
                    {
                        while (cursorVideo.moveToNext())
                        {
                            String[] thumbnailSelectionArgs = {cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media._ID))};
                            String title = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            String videoUri = cursorVideo.getString(cursorVideo.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                            Uri thumbnailsUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
                            String[] thumbnailProjection = {MediaStore.Video.Thumbnails.DATA};
                            String thumbnailSelection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                            Cursor cursorThumbnail = localActivity.getContentResolver().query(thumbnailsUri, thumbnailProjection, thumbnailSelection, thumbnailSelectionArgs, null);
                            if (cursorThumbnail != null)
                            {
                                if (cursorThumbnail.moveToFirst())
                                    cursorThumbnail.getString(cursorThumbnail.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                // Each thumbnail cursor is closed whether or not it had a row.
                                cursorThumbnail.close();
                            }

                            VideoItem video = new VideoItem();
                            video.title = title;
                            video.path = videoUri;
                            // videoList is only appended to here, so its contents depend on what
                            // it held before the task started.
                            localActivity.videoList.add(video);
                        }
                        cursorVideo.close();
                    }
                }catch (Exception e){ e.printStackTrace(); }
                return null;

            case 2:
                DownloadActivity downloadActivity = (DownloadActivity) context;
                try {
                    ArrayList<DownloadItem> downloadList = downloadActivity.downloadStore.getDownloads();
                    // Partial downloads are looked for in the temp folder of the app's external
                    // files directory; a missing folder makes listFiles return null, so nothing is
                    // added, and a null external directory throws and is caught.
                    File[] files = new File(downloadActivity.getExternalFilesDir("").getAbsolutePath() + File.separator + "temp").listFiles();
                    if(files != null)
                        for (File file : files)
                            for (int i = 0; i < downloadList.size(); i++)
                                if(new File(file.getAbsolutePath()).getName().contains(downloadList.get(i).tempName))
                                {
                                    DownloadItem channel = downloadList.get(i);
                                    channel.filePath = file.getAbsolutePath();
                                    downloadActivity.items.add(channel);
                                    break;
                                }
                }catch (Exception e){ e.printStackTrace(); }
                return null;

            case 3:
                UsersListActivity usersActivity = (UsersListActivity) context;
                try {
                    // A new helper is opened on each run, and its users are appended to the
                    // activity's users list.
                    DatabaseHelper dbHelper = new DatabaseHelper(usersActivity);
                    usersActivity.users.addAll(dbHelper.getUsers());
                }catch (Exception e){e.printStackTrace();}
                return null;

            case 4:
                SettingActivity settingActivity = (SettingActivity) context;
                File externalCacheDir;
                try {
                    // The internal cache is cleared before the external one, and each delete step
                    // swallows its own failure so the next step still runs; a null external cache
                    // directory ends the job after the internal cache is cleared.
                    File cacheDir = settingActivity.getCacheDir();
                    if (cacheDir != null) {
                        try {
                            if (cacheDir.isDirectory()) CacheUtils.deleteDir(cacheDir);
                        } catch (Exception ignored) {}
                        try {
                            cacheDir.delete();
                        } catch (Exception ignored) {}
                    }
                    externalCacheDir = settingActivity.getExternalCacheDir();
                    if (externalCacheDir == null) return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                try {
                    if (externalCacheDir.isDirectory()) CacheUtils.deleteDir(externalCacheDir);
                } catch (Exception ignored) {}
                try {
                    externalCacheDir.delete();
                } catch (Exception ignored) {}
                return null;

            case 6:
                try {
                    SingleStreamActivity singleStreamActivity = (SingleStreamActivity) context;
                    singleStreamActivity.streamList.addAll(singleStreamActivity.dbHelper.getSingleStreams());
                }catch (Exception e){e.printStackTrace();}
                return null;

            case 1:
                try {
                    CategoriesActivity categoriesActivity = (CategoriesActivity) context;
                    categoriesActivity.categoryList.addAll(categoriesActivity.dbHelper.getCategories());
                }catch (Exception e){e.printStackTrace();}
                return null;

            default:
                try {
                    // Every element of the returned array overwrites the same three AppConfig
                    // fields, so the last element wins. An empty array leaves the fields unchanged
                    // but still yields "1", and a missing key throws, leaving "0" while fields set
                    // from earlier elements stay.
                    String adsResponse = NetworkUtils.fetch(cydaza.pro.util.Hosts.url("https://panel.example/api.php"), buildRequestBody());
                    JSONArray array = new JSONObject(adsResponse).getJSONArray("NEMOSOFTS_APP");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject adObj = array.getJSONObject(i);
                        AppConfig.adsImage = adObj.getString("ads_image");
                        AppConfig.adsRedirectType = adObj.getString("ads_redirect_type");
                        AppConfig.adsRedirectUrl = adObj.getString("ads_redirect_url");
                    }
                    result = "1";
                } catch (Exception e) { e.printStackTrace(); }
                return result;
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (mode) {
            case 0:
                String result = (String) o;
                AddSingleURLActivity singleActivity = (AddSingleURLActivity) context;
                singleActivity.progressDialog.dismiss();
                // The dialog is dismissed first, but the views are touched only while the activity
                // is not finishing.
                if (!singleActivity.isFinishing()) {
                    // On success the login type becomes "single_stream" and AddSingleUrlRunnable runs
                    // 500 ms later. On failure the views disabled in onPreExecute are enabled
                    // again.
                    if (result.equals("1")) {
                        singleActivity.accountSettings.setLoginType("single_stream");
                        new Handler().postDelayed(new AddSingleUrlRunnable(singleActivity, 0), 500);
                    } else {
                        AddSingleURLActivity.setViewsEnabled(singleActivity, true);
                        ToastUtils.show(singleActivity, singleActivity.getString(R.string.err_failed_msg), Toast.LENGTH_SHORT);
                    }
                }
                super.onPostExecute(result);
                break;

            case 5:
                LocalStorageActivity localActivity = (LocalStorageActivity) context;
                localActivity.progressDialog.dismiss();
                if (!localActivity.isFinishing())
                {
                    if (!localActivity.videoList.isEmpty())
                    {
                        // setEmpty runs on both branches, and the adapter is attached only when
                        // the scan found at least one video.
                        MainAdapter adapter = new MainAdapter(localActivity.videoList, new DialogHolder(22, localActivity));
                        localActivity.recyclerView.setAdapter(adapter);
                        localActivity.setEmpty();
                    }
                    else {
                        localActivity.setEmpty();
                    }
                }
                break;

            case 6:
                super.onPostExecute(o);
                SingleStreamActivity singleStreamActivity = (SingleStreamActivity) context;
                if (!singleStreamActivity.isFinishing()) {
                    if (!singleStreamActivity.streamList.isEmpty()) {
                        ItemsAdapter adapter = new ItemsAdapter(singleStreamActivity, singleStreamActivity.streamList, new DialogHolder(25, singleStreamActivity));
                        singleStreamActivity.recyclerView.setAdapter(adapter);
                        // On TV boxes the list takes focus so that remote navigation starts inside
                        // it.
                        if(NetworkUtils.isTvBox(singleStreamActivity)) singleStreamActivity.recyclerView.requestFocus();
                        singleStreamActivity.setEmpty();
                    } else { singleStreamActivity.setEmpty(); }
                }
                break;

            case 3:
                super.onPostExecute(o);
                UsersListActivity usersActivity = (UsersListActivity) context;
                if (!usersActivity.isFinishing()) {
                    // The null check allows for a users list that was never created, in which case
                    // only updateEmptyView runs.
                    if (usersActivity.users != null && !usersActivity.users.isEmpty()) {
                        ItemsAdapter adapter = new ItemsAdapter(usersActivity, usersActivity.users, new DialogHolder(13, usersActivity), (byte) 0);
                        usersActivity.userGrid.setAdapter(adapter);
                        if(NetworkUtils.isTvBox(usersActivity)) usersActivity.userGrid.requestFocus();
                        usersActivity.updateEmptyView();
                    } else { usersActivity.updateEmptyView(); }
                }
                break;

            case 1:
                super.onPostExecute(o);
                CategoriesActivity categoriesActivity = (CategoriesActivity) context;
                categoriesActivity.progressDialog.dismiss();
                if (!categoriesActivity.isFinishing()) {
                    if (!categoriesActivity.categoryList.isEmpty()) {
                        // Taps go to EpgOpenListener, which reads the same categoryList by
                        // position.
                        MainAdapter adapter = new MainAdapter(categoriesActivity.categoryList, new EpgOpenListener(categoriesActivity), 1);
                        categoriesActivity.recyclerView.setAdapter(adapter);
                        categoriesActivity.setEmpty();
                    }
                    else { categoriesActivity.setEmpty(); }
                }
                break;

            case 2:
                DownloadActivity downloadActivity = (DownloadActivity) context;
                downloadActivity.loadingDialog.dismiss();
                if (!downloadActivity.isFinishing()) {
                    if (!downloadActivity.items.isEmpty()) {
                        // The adapter shares the items list that doInBackground filled and
                        // onPreExecute cleared.
                        PosterListAdapter adapter = new PosterListAdapter(downloadActivity, downloadActivity.items, new DispatchHandler(0, downloadActivity));
                        downloadActivity.videoList.setAdapter(adapter);
                        if(NetworkUtils.isTvBox(downloadActivity)) downloadActivity.videoList.requestFocus();
                        downloadActivity.updateEmptyState();
                    } else {
                        downloadActivity.updateEmptyState();
                    }
                }
                break;

            case 4:
                SettingActivity settingActivity = (SettingActivity) context;
                settingActivity.progressDialog.dismiss();
                // The size is set to "0 MB" without being measured again, so it shows zero even if
                // some deletions failed.
                settingActivity.cacheSize = "0 MB";
                settingActivity.showCacheSize();
                if (settingActivity.adapter != null)
                    settingActivity.adapter.notifyDataSetChanged();
                super.onPostExecute(o);
                break;

            default:
                // The ad fetch result is not used here; its values are read from the AppConfig
                // fields.
                super.onPostExecute(o);
                break;
        }
    }
}
