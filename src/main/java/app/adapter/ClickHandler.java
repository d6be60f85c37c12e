/*
 * Routes row clicks from several list adapters to their actions, using the integer mode fixed at
 * construction to pick the branch. Each branch casts the target adapter and the payload to the
 * types that its adapter supplies. It then reaches the hosting activity or dialog through the
 * adapter's listener field. Mode 0 serves TextListAdapter, mode 1 serves ListAdapter, and modes 5
 * and 6 serve MultiTypeAdapter. Some branches only start a login or playlist task, or open a
 * screen, after a network check. The episode and channel branches also move the adapter's
 * highlight.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import app.callback.DialogHolder;
import config.AppConfig;
import security.SecurityDialog;
import app.episodes.PosterHolder;
import app.episodes.PosterListHolder;
import helper.ContextHelper;
import app.loader.LoginTask;
import app.loader.PlaylistLoadTask;
import model.CategoryItem;
import app.model.MovieItem;
import app.model.NotificationItem;
import app.model.StreamEntry;
import app.model.UserItem;
import app.model.EpisodeItem;
import app.player.listener.EpisodeSelectListener;
import app.player.listener.LivePlayerCallback;
import androidx.recyclerview.widget.RecyclerView;
import api.ApiClient;
import app.support.DeviceLoginCallback;
import toast.ToastUtils;
import app.ui.components.ItemsAdapter;
import app.ui.listener.DialogListener;
import util.NetworkUtils;
import cydaza.pro.R;
import cydaza.pro.activity.NotificationsActivity;
import cydaza.pro.activity.NotificationsWebActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.player.PlayerSingleURLActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;

/**
 * One instance is created per bind, so its position and payload describe the row as it was when
 * the click listener was attached.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * The adapter that attached this listener; each mode casts it to the one adapter class that
     * uses that mode.
     */
    public final RecyclerView.Adapter target;
    /**
     * A CategoryItem in mode 0 and a view holder in every other mode; the holder lets a branch
     * read the row's current adapter position at click time.
     */
    public final Object payload;

    /**
     * Position captured at bind time. It can differ from the holder's getAdapterPosition() if the
     * list changed after binding, and some branches use one value while others use the other.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        // Any mode outside 0 to 5 falls to default, which treats the payload as a
        // PosterListHolder; MultiTypeAdapter passes 6 for that case.
        switch (this.mode) {
            case 0:
                // Mode 0 highlights the clicked visible row and redraws the list before telling
                // the listener.
                TextListAdapter adapter = (TextListAdapter) target;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();

                String selectedId = ((CategoryItem) payload).id;

                // The visible list may be a filtered subset, so the listener gets the item's index
                // in allItems, found by id. For example, a click on visible row 0 that holds the
                // item stored at allItems[3] reports 3. If no id matches, it reports -1.
                int originalPosition = -1;
                for (int i = 0; i < adapter.allItems.size(); i++) {
                    if (selectedId.equals(adapter.allItems.get(i).id)) {
                        originalPosition = i;
                        break;
                    }
                }
                adapter.listener.onItemClick(originalPosition);
                return;
            case 1:
                ListAdapter listAdapter = (ListAdapter) target;
                UserItem selectedDevice = (UserItem) listAdapter.items.get(((RelativeHolder) payload).getAdapterPosition());

                // The device row's listener is a DialogHolder whose target is the sign-in
                // activity. The account to log into is read from that activity's users list at the
                // bind-time position.
                SignInDeviceActivity deviceActivity = (SignInDeviceActivity) ((DialogHolder) listAdapter.listener).target;
                UserItem deviceItem = (UserItem) deviceActivity.users.get(position);
                // With no network, only a short toast is shown. Otherwise a LoginTask is started
                // with credentials built from the stored username and password.
                if (NetworkUtils.isNetworkAvailable(deviceActivity)) {
                    new LoginTask(
                            new DeviceLoginCallback(deviceActivity, deviceItem, 5, false),
                            deviceItem.url,
                            ApiClient.createCredentials(deviceItem.username, deviceItem.password)
                    ).execute(new String[0]);
                } else {
                    Toast.makeText(deviceActivity, deviceActivity.getString(R.string.error_connection_not_found), Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                SimpleViewHolder simpleHolder = (SimpleViewHolder) payload;
                MainAdapter mainAdapter = (MainAdapter) target;
                try {
                    // Mode 2 treats the adapter's items field as the DialogHolder and its source
                    // field as the notification list; any failed cast or lookup is printed and the
                    // click does nothing.
                    DialogHolder activityHolder = (DialogHolder) mainAdapter.items;
                    NotificationItem notificationItem = (NotificationItem) ((List) mainAdapter.source).get(position);
                    int adapterPosition = simpleHolder.getAdapterPosition();
                    NotificationsActivity notificationsActivity = (NotificationsActivity) activityHolder.target;
                    Intent intent = new Intent(notificationsActivity, NotificationsWebActivity.class);
                    // The intent carries no extras, so the clicked row's current position reaches
                    // the next screen only through this static field. It must be set before
                    // startActivity.
                    AppConfig.notificationPosition = adapterPosition;
                    notificationsActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                ItemsAdapter itemsAdapter = (ItemsAdapter) target;
                StreamEntry selectedEntry = (StreamEntry) ((List) itemsAdapter.items).get(((GridRowViewHolder) payload).getAdapterPosition());

                DialogHolder dialogHolder = (DialogHolder) itemsAdapter.callback;
                SingleStreamActivity singleStreamActivity = (SingleStreamActivity) dialogHolder.target;
                // Mode 3 records "single_stream" as the login type in the "streambox_sph"
                // preferences before it launches the player. The player gets its title and url
                // from the activity's streamList at the bind-time position.
                if (NetworkUtils.isNetworkAvailable(singleStreamActivity)) {
                    new ContextHelper(singleStreamActivity, 16);
                    SharedPreferences.Editor editor = singleStreamActivity.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE).edit();
                    editor.putString("login_type", "single_stream");
                    editor.apply();

                    Intent streamIntent = new Intent(singleStreamActivity, PlayerSingleURLActivity.class);
                    streamIntent.putExtra("channel_title", ((StreamEntry) singleStreamActivity.streamList.get(position)).title);
                    streamIntent.putExtra("channel_url", ((StreamEntry) singleStreamActivity.streamList.get(position)).url);
                    singleStreamActivity.startActivity(streamIntent);
                } else {
                    ToastUtils.show(singleStreamActivity, singleStreamActivity.getString(R.string.error_connection_not_found), Toast.LENGTH_SHORT);
                }
                return;
            case 4:
                ItemsAdapter userItemsAdapter = (ItemsAdapter) target;
                UserItem userItem = (UserItem) ((List) userItemsAdapter.items).get(((BannerViewHolder) payload).getAdapterPosition());
                UsersListActivity usersListActivity = (UsersListActivity) ((DialogHolder) userItemsAdapter.callback).target;
                // The bind-time position is checked against the activity's users list. An index
                // outside it shows a toast naming the position instead of starting anything.
                if (position >= 0 && position < usersListActivity.users.size()) {
                    // Accounts of type "xui" or "stream" go through the login task, and type
                    // "playlist" goes through the playlist loader; any other type is ignored.
                    if (((UserItem) usersListActivity.users.get(position)).type.equals("xui") || ((UserItem) usersListActivity.users.get(position)).type.equals("stream")) {
                        UserItem selectedUser = (UserItem) usersListActivity.users.get(position);
                        if (NetworkUtils.isNetworkAvailable(usersListActivity)) {
                            new LoginTask(
                                    new DeviceLoginCallback(usersListActivity, selectedUser, 5, false),
                                    selectedUser.url,
                                    ApiClient.createCredentials(selectedUser.username, selectedUser.password)
                            ).execute(new String[0]);
                        } else {
                            ToastUtils.show(usersListActivity, usersListActivity.getString(R.string.error_connection_not_found), Toast.LENGTH_SHORT);
                        }
                    } else if (((UserItem) usersListActivity.users.get(position)).type.equals("playlist")) {
                        String playlistName = ((UserItem) usersListActivity.users.get(position)).name;
                        String playlistUrl = ((UserItem) usersListActivity.users.get(position)).url;
                        if (NetworkUtils.isNetworkAvailable(usersListActivity)) {
                            new PlaylistLoadTask(
                                    usersListActivity, Boolean.FALSE, playlistUrl,
                                    new ApiClient(usersListActivity, 5, playlistName)
                            ).execute(new String[0]);
                        } else {
                            ToastUtils.show(usersListActivity, usersListActivity.getString(R.string.error_connection_not_found), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    ToastUtils.show(usersListActivity, "Position out of bounds: " + position, Toast.LENGTH_SHORT);
                }
                return;
            case 5:
                // Mode 5 forwards the holder's current position to the EpisodeSelectListener held
                // by the dialog, then moves the highlight.
                PosterHolder posterHolder = (PosterHolder) payload;
                MultiTypeAdapter posterAdapter = (MultiTypeAdapter) target;
                try {
                    DialogListener dialogListener = (DialogListener) posterAdapter.extra;
                    EpisodeItem vodItem = (EpisodeItem) posterAdapter.items.get(position);
                    int episodePosition = posterHolder.getAdapterPosition();
                    SecurityDialog securityDialog = (SecurityDialog) dialogListener.dialog;
                    // The inner try keeps a failing listener from stopping the highlight update
                    // below. The outer try covers the casts and the item lookup.
                    try {
                        ((EpisodeSelectListener) securityDialog.listener).onEpisodeSelected(episodePosition);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Setting selectedIndex and redrawing everything makes MultiTypeAdapter
                    // recolour the previous row and the new one.
                    posterAdapter.selectedIndex = posterHolder.getAdapterPosition();
                    posterAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                // This path handles live channels the same way as mode 5, except that it triggers
                // playback on PlayerLiveActivity instead of calling an episode listener.
                PosterListHolder posterListHolder = (PosterListHolder) payload;
                MultiTypeAdapter channelAdapter = (MultiTypeAdapter) target;
                try {
                    DialogListener channelDialogListener = (DialogListener) channelAdapter.extra;
                    MovieItem movieItem = (MovieItem) channelAdapter.items.get(position);
                    int channelPosition = posterListHolder.getAdapterPosition();
                    SecurityDialog channelDialog = (SecurityDialog) channelDialogListener.dialog;
                    try {
                        LivePlayerCallback playerCallback = (LivePlayerCallback) channelDialog.listener;
                        PlayerLiveActivity liveActivity = playerCallback.activity;
                        // The channel index is handed over through a static field, set before
                        // startPlayback runs.
                        AppConfig.position = channelPosition;
                        liveActivity.startPlayback();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    channelAdapter.selectedIndex = posterListHolder.getAdapterPosition();
                    channelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    /**
     * This constructor takes a position and then any payload; TextListAdapter and MultiTypeAdapter
     * use it.
     */
    public ClickHandler(RecyclerView.Adapter target, int position, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    /**
     * This constructor takes a view holder and then a position; the swapped argument order is what
     * separates the two overloads. ListAdapter uses it.
     */
    public ClickHandler(RecyclerView.Adapter target, RecyclerView.ViewHolder payload, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    /**
     * Selects the onClick branch; it is fixed for the life of the listener.
     */
    public final int mode;
}
