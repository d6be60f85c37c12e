/*
 * Routes click events from many screens and list rows through one View.OnClickListener: the action
 * code fixed at construction picks a branch in onClick, and that branch casts target and payload
 * to the types it expects. Most list branches read the clicked row from the view holder's
 * binding-adapter position. They then reach the owning activity or listener through adapter fields
 * and either forward that position, start an activity with extras, or update shared static
 * AppConfig state. Other branches toggle password visibility, save settings behind a delayed
 * follow-up, dismiss dialogs, or switch a YouTube player between play and pause. The casts are
 * unchecked, so a target or payload of the wrong type for its action throws ClassCastException
 * when the view is clicked.
 */
package app.activity.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl;
import app.adapter.ActionListener;
import app.adapter.ArticleViewHolder;
import app.adapter.CardViewHolder;
import app.adapter.CategoryAdapter;
import app.adapter.CompactViewHolder;
import app.adapter.ContentAdapter;
import app.adapter.IconTextHolder;
import app.adapter.ImageViewHolder;
import app.adapter.LabelViewHolder;
import app.adapter.ListAdapter;
import app.adapter.ListCardViewHolder;
import app.adapter.ListRowViewHolder;
import app.adapter.MainAdapter;
import app.adapter.MultiTypeAdapter;
import app.adapter.OnItemClickListener;
import app.adapter.PosterListAdapter;
import app.adapter.PosterViewHolder;
import app.adapter.RatedViewHolder;
import app.adapter.TileViewHolder;
import config.AppConfig;
import helper.ContextHelper;
import handler.ActionHandler;
import app.callback.DialogHolder;
import models.DownloadItem;
import app.model.EpisodeItem;
import model.MovieEntry;
import app.model.CastItem;
import app.model.MovieItem;
import app.model.MenuItem;
import app.model.SeasonItem;
import app.model.SeriesInfo;
import app.model.ServerItem;
import app.model.VideoItem;
import app.player.PlayerControls;
import settings.AccountSettings;
import report.ReportController;
import app.task.PostDelayedAction;
import app.ui.components.ItemListAdapter;
import app.ui.listener.DialogRunnable;
import app.cards.CardHolder;
import cydaza.pro.R;
import cydaza.pro.activity.AddPlaylistActivity;
import cydaza.pro.activity.AddSingleURLActivity;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.DetailsSeriesActivity;
import cydaza.pro.activity.DownloadActivity;
import cydaza.pro.activity.RadioActivity;
import cydaza.pro.activity.SelectPlayerActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.WebActivity;
import cydaza.pro.activity.player.PlayerDownloadActivity;
import cydaza.pro.activity.player.PlayerLocalActivity;
import cydaza.pro.activity.setting.SettingFormatActivity;
import cydaza.pro.activity.setting.SettingMultiScreenActivity;
import cydaza.pro.activity.ui.LocalStorageActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 17 have their own cases, and any other value falls
     * through to the player play/pause branch.
     */
    public final int action;
    /**
     * Concrete type depends on action: an activity, an adapter, a dialog, a ContextHelper or a
     * PlayerControls.
     */
    public final Object target;
    /**
     * Second input for the branch, usually the clicked view holder, but for some actions an icon,
     * a checkbox, a settings object, a context or an activity.
     */
    public final Object payload;

    /**
     * Fixed to action 14, which opens a local video from a list row. The item argument is not
     * stored, because branch 14 reads the video from the activity's videoList by position.
     */
    public ActionClickListener(MainAdapter target, VideoItem item, ListRowViewHolder payload) {
        this.action = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * General form. The caller must pair each action with a target and payload of exactly the
     * types that case casts to.
     */
    public ActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                DetailsSeriesActivity activity = (DetailsSeriesActivity) target;
                // Labels the report with a "Series - " prefix, e.g. a series named Example Show is
                // reported as "Series - Example Show".
                new ReportController(activity).show("Series - " + ((SeriesInfo) payload).name);
                break;
            }
            case 1: {
                SignInActivity activity = (SignInActivity) target;
                // Flips the activity's showPassword flag, then picks one of two drawable ids for
                // the icon based on the new value.
                Boolean value = !activity.showPassword;
                activity.showPassword = value;
                int iconRes = 2131231163;
                if (Boolean.TRUE.equals(value)) {
                    iconRes = 2131231162;
                }
                ((ImageView) payload).setImageResource(iconRes);

                Boolean isVisible = activity.showPassword;
                // A visible password gets the plain-text transformation and a hidden one the
                // masking transformation. The flag is read back from the activity so the icon and
                // the input always agree.
                activity.passwordInput.setTransformationMethod(Boolean.TRUE.equals(isVisible) ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

                break;
            }
            case 2: {
                SettingFormatActivity activity = (SettingFormatActivity) target;
                int format = activity.selectedFormat;
                ((AccountSettings) payload).saveFormat(format);
                activity.findViewById(R.id.content_view).setVisibility(View.GONE);
                activity.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
                // new Handler() binds to the calling thread's Looper, which is the main thread
                // inside a click callback. PostDelayedAction runs for this activity 500 ms later.
                new Handler().postDelayed(new PostDelayedAction(25, activity), 500);
                break;
            }
            case 3: {
                SettingMultiScreenActivity activity = (SettingMultiScreenActivity) target;
                AccountSettings settings = activity.settings;
                boolean checked = ((CheckBox) payload).isChecked();
                // Writes the checkbox state under "is_screen" through the settings' editor.
                // apply() commits in memory at once and writes to disk in the background, so it
                // does not block the click.
                SharedPreferences.Editor sharedPreferencesEditor = (SharedPreferences.Editor) settings.editor;
                sharedPreferencesEditor.putBoolean("is_screen", checked);
                sharedPreferencesEditor.apply();
                activity.findViewById(R.id.content_view).setVisibility(View.GONE);
                activity.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
                new Handler().postDelayed(new PostDelayedAction(27, activity), 500);
                break;
            }
            case 4: {
                MainAdapter adapter = (MainAdapter) target;
                PosterViewHolder holder = (PosterViewHolder) payload;
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder
                // that is no longer bound, and a list get with -1 throws
                // IndexOutOfBoundsException; the same holds for every position-based branch below.
                int position = holder.getBindingAdapterPosition();
                List source = (List) adapter.source;
                CastItem item = (CastItem) source.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                ActionHandler handler = (ActionHandler) adapter.items;
                DetailsMovieActivity activity = (DetailsMovieActivity) handler.target;
                ArrayList arrayList = (ArrayList) handler.items;
                // The toast takes the name from the handler's list at the clicked position and
                // shows it in the details activity.
                CastItem item2 = (CastItem) arrayList.get(bindingAdapterPosition);
                Toast.makeText(activity, item2.name, Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                IconTextHolder holder = (IconTextHolder) payload;
                int position = holder.getBindingAdapterPosition();
                ServerItem item = (ServerItem) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                SignInActivity activity = (SignInActivity) ((DialogHolder) adapter.context).target;
                // The form is shown only when the first server row (position 0) is chosen; any
                // other row hides it.
                activity.formContainer.setVisibility(bindingAdapterPosition != 0 ? View.GONE : View.VISIBLE);
                MultiTypeAdapter dnsAdapterList = activity.dnsAdapter;
                // Enables focus and marks the clicked row as selected, then redraws the whole list
                // so the old highlight clears.
                dnsAdapterList.focusEnabled = Boolean.TRUE;
                dnsAdapterList.selectedIndex = bindingAdapterPosition;
                dnsAdapterList.notifyDataSetChanged();
                break;
            }
            case 6: {
                PosterListAdapter adapter = (PosterListAdapter) target;
                TileViewHolder holder = (TileViewHolder) payload;
                int position = holder.getBindingAdapterPosition();
                DownloadItem item = (DownloadItem) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                DispatchHandler listener = adapter.listener;
                DownloadActivity activity = (DownloadActivity) listener.target;
                Intent intent = new Intent(activity, PlayerDownloadActivity.class);
                // Title and file path come from the download activity's own items list at the
                // clicked position. They are passed as channel_title and channel_url.
                intent.putExtra("channel_title", ((DownloadItem) activity.items.get(bindingAdapterPosition)).title);
                intent.putExtra("channel_url", ((DownloadItem) activity.items.get(bindingAdapterPosition)).filePath);
                activity.startActivity(intent);
                break;
            }
            case 7: {
                ListAdapter adapter = (ListAdapter) target;
                RatedViewHolder holder = (RatedViewHolder) payload;
                int position = holder.getBindingAdapterPosition();
                EpisodeItem item = (EpisodeItem) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                ((EpisodeSelectListener) adapter.listener).activity.apiClient.openItem(bindingAdapterPosition);
                break;
            }
            case 8: {
                CategoryAdapter adapter = (CategoryAdapter) target;
                CompactViewHolder holder = (CompactViewHolder) payload;
                int position = holder.getBindingAdapterPosition();
                MovieItem item = (MovieItem) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // Only the position is handed on; the listener resolves the item itself.
                adapter.listener.onItemClick(bindingAdapterPosition);
                break;
            }
            case 9: {
                ContentAdapter adapter = (ContentAdapter) target;
                ListCardViewHolder holder = (ListCardViewHolder) payload;
                int position = holder.getBindingAdapterPosition();
                MovieEntry item = (MovieEntry) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                ActionListener listener = (ActionListener) adapter.listener;
                listener.onItemClick(bindingAdapterPosition);
                break;
            }
            case 10: {
                ItemListAdapter adapter = (ItemListAdapter) target;
                ImageViewHolder imageViewHolder = (ImageViewHolder) payload;
                int position = imageViewHolder.getBindingAdapterPosition();

                List<MovieItem> list = (List<MovieItem>) adapter.items;
                MovieItem movie = list.get(position);

                int bindingAdapterPosition = imageViewHolder.getBindingAdapterPosition();
                DialogHolder callback = (DialogHolder) adapter.values;
                RadioActivity activity = (RadioActivity) callback.target;

                // radioPosition and radioList are static and shared with whatever openPlayer
                // starts, so both are set before openPlayer is called.
                AppConfig.radioPosition = bindingAdapterPosition;

                ArrayList destinationRadioList = AppConfig.radioList;
                // Clearing first makes the list equal to the channels instead of appending to an
                // earlier selection. For example, 5 old entries plus 3 channels would otherwise
                // give 8.
                if (!destinationRadioList.isEmpty()) {
                    destinationRadioList.clear();
                }
                destinationRadioList.addAll(activity.channels);

                activity.openPlayer();
                break;
            }
            case 11: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                LabelViewHolder labelViewHolder = (LabelViewHolder) payload;
                int position = labelViewHolder.getBindingAdapterPosition();
                List<SeasonItem> list = (List<SeasonItem>) adapter.items;

                // A season whose id is "0" ignores the click. Any other season becomes selected,
                // its episodes load, and its row is highlighted.
                if (!list.get(position).id.equals("0")) {
                    SeasonItem season = list.get(labelViewHolder.getBindingAdapterPosition());
                    int bindingAdapterPosition = labelViewHolder.getBindingAdapterPosition();
                    DetailsSeriesActivity activity = ((EpisodeSelectListener) adapter.extra).activity;
                    // The id is read from the activity's seasonList rather than the adapter's
                    // list, so both lists must keep the same order.
                    activity.selectedSeasonId = ((SeasonItem) activity.seasonList.get(bindingAdapterPosition)).id;
                    activity.loadEpisodes();
                    adapter.selectedIndex = labelViewHolder.getBindingAdapterPosition();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 12: {
                MainAdapter adapter = (MainAdapter) target;
                CardViewHolder cardHolder = (CardViewHolder) payload;
                int position = cardHolder.getBindingAdapterPosition();
                List<MenuItem> list = (List<MenuItem>) adapter.source;
                MenuItem item = list.get(position);
                int bindingAdapterPosition = cardHolder.getBindingAdapterPosition();
                ActionHandler handler = (ActionHandler) adapter.items;
                SelectPlayerActivity activity = (SelectPlayerActivity) handler.target;
                MenuItem item2 = ((ArrayList<MenuItem>) handler.items).get(bindingAdapterPosition);
                String title = item2.title;

                // Compares the tapped title with string resources in turn. The first match wins,
                // and a title that matches none does nothing.
                if (title.equals(activity.getString(2131951978))) {
                    Intent intent = new Intent(activity, SignInActivity.class);
                    // Each sign-in branch opens its screen with FLAG_ACTIVITY_CLEAR_TOP, passes a
                    // "from" extra (a source name or an empty string), and finishes the chooser.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "xtream");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131951618))) {
                    Intent intent = new Intent(activity, SignInActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "stream");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131952000))) {
                    Intent intent = new Intent(activity, AddPlaylistActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131951977))) {
                    Intent intent = new Intent(activity, SignInDeviceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131952127))) {
                    Intent intent = new Intent(activity, AddSingleURLActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131951966))) {
                    Intent intent = new Intent(activity, UsersListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131951620))) {
                    // This entry opens on top without finishing the chooser, so back returns to
                    // it.
                    activity.startActivity(new Intent(activity, DownloadActivity.class));
                } else if (title.equals(activity.getString(2131951621))) {
                    new ContextHelper(activity, 16);
                    // Stores "videos" as login_type in a private preferences file before local
                    // storage opens.
                    SharedPreferences.Editor sharedPreferencesEditor = activity.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE).edit();
                    sharedPreferencesEditor.putString("login_type", "videos");
                    sharedPreferencesEditor.apply();
                    Intent intent = new Intent(activity, LocalStorageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from", "");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (title.equals(activity.getString(2131951662))) {
                    String id = activity.deviceId;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The URI is a string resource followed by a fixed label and the device id,
                    // opened with ACTION_VIEW. If no installed app handles it, startActivity
                    // throws ActivityNotFoundException.
                    intent.setData(Uri.parse(activity.getString(2131952254) + "Meu Id: " + id));
                    activity.startActivity(intent);
                }
                break;
            }
            case 13: {
                ContentAdapter adapter = (ContentAdapter) target;
                ArticleViewHolder holder = (ArticleViewHolder) payload;
                int position = holder.getBindingAdapterPosition();
                EpisodeItem item = (EpisodeItem) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                OnItemClickListener listener = (OnItemClickListener) adapter.listener;
                listener.onItemClick(bindingAdapterPosition);
                break;
            }
            case 14: {
                MainAdapter adapter = (MainAdapter) target;
                int bindingAdapterPosition = ((ListRowViewHolder) payload).getBindingAdapterPosition();
                DialogHolder callback = (DialogHolder) adapter.source;
                LocalStorageActivity activity = (LocalStorageActivity) callback.target;
                Intent intent = new Intent(activity, PlayerLocalActivity.class);
                // Title and path come from the local storage activity's videoList at the clicked
                // position. They are passed to the local player as channel_title and channel_url.
                intent.putExtra("channel_title", ((VideoItem) activity.videoList.get(bindingAdapterPosition)).title);
                intent.putExtra("channel_url", ((VideoItem) activity.videoList.get(bindingAdapterPosition)).path);
                activity.startActivity(intent);
                break;
            }
            case 15: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) target;
                CardHolder holder = (CardHolder) payload;
                int position = holder.getBindingAdapterPosition();
                MovieItem item = (MovieItem) adapter.items.get(position);
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                DialogHolder callback = (DialogHolder) adapter.extra;
                // The DialogHolder held in the adapter's extra field receives only the position.
                callback.handleClick(bindingAdapterPosition);
                break;
            }
            case 16: {
                Dialog dialog = (Dialog) ((ContextHelper) target).dialog;
                // The helper's dialog may be null or already closed; both cases skip the dismiss.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // linkMode "external" hands webUrl to any app that handles ACTION_VIEW. Any other
                // value opens it in WebActivity with pageTitle. linkMode must not be null or
                // equals throws.
                if (AppConfig.linkMode.equals("external")) {
                    Uri uri = Uri.parse(AppConfig.webUrl);
                    ((Context) payload).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Context context = (Context) payload;
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("web_url", AppConfig.webUrl);
                    intent.putExtra("page_title", AppConfig.pageTitle);
                    context.startActivity(intent, null);
                }
                break;
            }
            case 17: {
                Dialog dialog = (Dialog) target;
                // Only a dialog that is showing is acted on. The DialogRunnable built with code 1
                // is posted to the UI thread of the activity passed as payload.
                if (dialog.isShowing()) {
                    Activity activity = (Activity) payload;
                    activity.runOnUiThread(new DialogRunnable(dialog, activity, 1));
                    break;
                }
                break;
            }
            default:
                PlayerControls wrapper = (PlayerControls) target;
                int state = wrapper.tracker.state;
                ImageView imageView = (ImageView) payload;
                YouTubePlayer player = wrapper.player;
                // A tracker state of 4 switches the icon to the play drawable and passes
                // "pauseVideo" to a. Any other state shows the pause drawable and passes
                // "playVideo".
                if (state == 4) {
                    imageView.setImageResource(R.drawable.ic_action_play_video);
                    ((YouTubePlayerImpl) player).a(((YouTubePlayerImpl) player).a, "pauseVideo");

                } else {
                    imageView.setImageResource(R.drawable.ic_action_pause_video);
                    ((YouTubePlayerImpl) player).a(((YouTubePlayerImpl) player).a, "playVideo");
                }
                break;
        }
    }
}
