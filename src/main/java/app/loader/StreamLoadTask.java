/*
 * Refreshes one cached catalogue, chosen by mode as live for 0, movies for 1 and series for any
 * other value, from the account's server into the local store's preferences. onPreExecute first
 * clears that catalogue's stored JSON and count and notifies the listener; doInBackground then
 * fetches the category list and, if it is not empty, stores it and fetches the item list, saving
 * its raw JSON and length. The code "1" means both were stored, "3" means one list came back empty
 * with a reason in message, and "0" means an exception was caught; onPostExecute hands the code
 * and message to the listener.
 */
package app.loader;

import settings.AccountSettings;
import callbacks.CatalogueRefreshListener;
import util.NetworkUtils;
import api.ApiClient;
import storage.LocalStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONArray;

public final class StreamLoadTask extends AsyncTask<String, Void, String> {
    public final CatalogueRefreshListener listener;
    public final LocalStore store;
    public final int mode;
    public final AccountSettings account;
    /**
     * Set only on the "3" paths; it stays empty for "1" and "0", so the listener receives an empty
     * message in those cases.
     */
    public String message;
    public final ApiClient api;

    public StreamLoadTask(Context context, final CatalogueRefreshListener callback, int mode) {
        super();
        this.mode = mode;
        // All three branches build the same objects; mode matters only later, in doInBackground
        // and the callbacks.
        switch (this.mode) {
            case 1:
                this.message = "";
                this.listener = callback;
                this.account = new AccountSettings(context);
                this.api = new ApiClient(11, context);
                this.store = new LocalStore(context, 11);
                break;
            case 2:
                this.message = "";
                this.listener = callback;
                this.account = new AccountSettings(context);
                this.api = new ApiClient(11, context);
                this.store = new LocalStore(context, 11);
                break;
            default:
                this.message = "";
                this.listener = callback;
                this.account = new AccountSettings(context);
                this.api = new ApiClient(11, context);
                this.store = new LocalStore(context, 11);
                break;
        }
    }

    @Override
    public final String doInBackground(String[] params) {
        switch (this.mode) {
            case 0:
                try {
                    LocalStore localStore = this.store;
                    AccountSettings accountSettings = this.account;
                    // Fetches the category JSON with the stored server and credentials; the body
                    // is parsed only to check its length while the raw string is what gets saved,
                    // and a body that is not a JSON array throws and ends in "0".
                    String fetch = NetworkUtils.fetch(accountSettings.getServer(), ApiClient.buildUrl("get_live_categories", accountSettings.getUser(), accountSettings.getPassword()));
                    if (new JSONArray(fetch).length() == 0) {
                        this.message = "No live categories found";
                        return "3";
                    }
                    try {
                        // Categories are saved before the streams are fetched, so a failure or
                        // empty answer after this point leaves the new categories stored while the
                        // stream JSON and count stay as onPreExecute cleared them.
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) localStore.editor;
                        editor.putString("json_live_cat", fetch);
                        editor.apply();
                        String fetch2 = NetworkUtils.fetch(accountSettings.getServer(), ApiClient.buildUrl("get_live_streams", accountSettings.getUser(), accountSettings.getPassword()));
                        JSONArray jSONArray = new JSONArray(fetch2);
                        if (jSONArray.length() != 0) {
                            // The stored count is the top-level array length, so 1200 streams give
                            // live_size_all 1200; apply updates the in-memory preferences at once
                            // and writes to disk in the background.
                            int length = jSONArray.length();
                            ((SharedPreferences.Editor) localStore.editor).putInt("live_size_all", length);
                            ((SharedPreferences.Editor) localStore.editor).apply();
                            ((SharedPreferences.Editor) localStore.editor).putString("json_live", fetch2);
                            ((SharedPreferences.Editor) localStore.editor).apply();
                            return "1";
                        }
                        this.message = "No live streams found";
                        return "3";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "0";
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return "0";
                }
            // Same steps as the live branch, with the vod actions and the movie keys.
            case 1:
                try {
                    LocalStore localStore2 = this.store;
                    AccountSettings accountSettings2 = this.account;
                    String fetch3 = NetworkUtils.fetch(accountSettings2.getServer(), ApiClient.buildUrl("get_vod_categories", accountSettings2.getUser(), accountSettings2.getPassword()));
                    if (new JSONArray(fetch3).length() == 0) {
                        this.message = "No movie categories found";
                        return "3";
                    }
                    try {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) localStore2.editor;
                        editor.putString("json_movie_cat", fetch3);
                        editor.apply();
                        String fetch4 = NetworkUtils.fetch(accountSettings2.getServer(), ApiClient.buildUrl("get_vod_streams", accountSettings2.getUser(), accountSettings2.getPassword()));
                        JSONArray jSONArray2 = new JSONArray(fetch4);
                        if (jSONArray2.length() != 0) {
                            int length2 = jSONArray2.length();
                            ((SharedPreferences.Editor) localStore2.editor).putInt("movie_size_all", length2);
                            ((SharedPreferences.Editor) localStore2.editor).apply();
                            ((SharedPreferences.Editor) localStore2.editor).putString("json_movie", fetch4);
                            ((SharedPreferences.Editor) localStore2.editor).apply();
                            return "1";
                        }
                        this.message = "No movies found";
                        return "3";
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return "0";
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return "0";
                }
            // Any mode other than 0 and 1 takes the series path, using get_series_categories and
            // get_series with the series keys.
            default:
                try {
                    LocalStore localStore3 = this.store;
                    AccountSettings accountSettings3 = this.account;
                    String fetch5 = NetworkUtils.fetch(accountSettings3.getServer(), ApiClient.buildUrl("get_series_categories", accountSettings3.getUser(), accountSettings3.getPassword()));
                    if (new JSONArray(fetch5).length() == 0) {
                        this.message = "No series categories found";
                        return "3";
                    }
                    try {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) localStore3.editor;
                        editor.putString("json_series_cat", fetch5);
                        editor.apply();
                        String fetch6 = NetworkUtils.fetch(accountSettings3.getServer(), ApiClient.buildUrl("get_series", accountSettings3.getUser(), accountSettings3.getPassword()));
                        JSONArray jSONArray3 = new JSONArray(fetch6);
                        if (jSONArray3.length() != 0) {
                            int length3 = jSONArray3.length();
                            ((SharedPreferences.Editor) localStore3.editor).putInt("series_size_all", length3);
                            ((SharedPreferences.Editor) localStore3.editor).apply();
                            ((SharedPreferences.Editor) localStore3.editor).putString("json_series", fetch6);
                            ((SharedPreferences.Editor) localStore3.editor).apply();
                            return "1";
                        }
                        this.message = "No series found";
                        return "3";
                    } catch (Exception e7) {
                        e7.printStackTrace();
                        return "0";
                    }
                } catch (Exception e8) {
                    e8.printStackTrace();
                    return "0";
                }
        }
    }

    @Override
    public void onCancelled(String result) {
        switch (this.mode) {
            case 0:
                this.listener.onResult(result, this.message);
                super.onCancelled(result);
                break;
            default:
                super.onCancelled(result);
                break;
        }
    }

    @Override
    public final void onPostExecute(String result) {
        // Every mode forwards the same code and message; the branches differ only in their case
        // label.
        switch (this.mode) {
            case 0:
                this.listener.onResult(result, this.message);
                super.onPostExecute(result);
                break;
            case 1:
                this.listener.onResult(result, this.message);
                super.onPostExecute(result);
                break;
            default:
                this.listener.onResult(result, this.message);
                super.onPostExecute(result);
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // Clearing runs on the main thread before the fetch, so until doInBackground stores new
        // values the catalogue's JSON keys read null and its count 0, and on "0" or "3" the item
        // list stays that way.
        switch (this.mode) {
            case 0:
                ((SharedPreferences.Editor) this.store.editor).putInt("live_size_all", 0);
                ((SharedPreferences.Editor) this.store.editor).putString("json_live", null);
                ((SharedPreferences.Editor) this.store.editor).putString("json_live_cat", null);
                ((SharedPreferences.Editor) this.store.editor).apply();
                // onStart follows the clearing, and apply has already updated the in-memory
                // preferences, so listener code run from it sees the emptied keys.
                this.listener.onStart();
                super.onPreExecute();
                break;
            case 1:
                ((SharedPreferences.Editor) this.store.editor).putInt("movie_size_all", 0);
                ((SharedPreferences.Editor) this.store.editor).putString("json_movie", null);
                ((SharedPreferences.Editor) this.store.editor).putString("json_movie_cat", null);
                ((SharedPreferences.Editor) this.store.editor).apply();
                this.listener.onStart();
                super.onPreExecute();
                break;
            default:
                ((SharedPreferences.Editor) this.store.editor).putInt("series_size_all", 0);
                ((SharedPreferences.Editor) this.store.editor).putString("json_series", null);
                ((SharedPreferences.Editor) this.store.editor).putString("json_series_cat", null);
                ((SharedPreferences.Editor) this.store.editor).apply();
                this.listener.onStart();
                super.onPreExecute();
                break;
        }
    }
}
