/*
 * Shows one series' details. onCreate reads the intent extras, draws the header and the favourite
 * state, wires the buttons and starts DetailsLoadTask with the loading view shown. The task's
 * answer arrives in showDetails, which fills the text fields and decides whether the trailer
 * button shows. It also keeps the seasons and the season-to-episodes map, and selects the first
 * season. loadEpisodes then rebuilds the episode list from that map for selectedSeasonId.
 * showDetails must run before loadEpisodes, because only showDetails fills episodesBySeason; the
 * seasons, the episodes and the ApiClient all get an EpisodeSelectListener on this screen.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.ActionClickListener;
import app.activity.listeners.EpisodeSelectListener;
import app.activity.listeners.SeriesClickListener;

import app.adapter.ListAdapter;
import app.adapter.MultiTypeAdapter;

import app.model.EpisodeItem;
import app.model.SeasonItem;
import app.model.SeriesInfo;

import loader.DetailsLoadTask;

import database.DatabaseHelper;

import settings.AccountSettings;

import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import api.ApiClient;

import cydaza.pro.R;

/**
 * A series' details (extras series_id, series_name, series_rating, series_cover): cover, blurred
 * backdrop, plot and credits from get_series_info, the seasons and the selected season's
 * episodes. An episode tap opens PlayerEpisodesActivity with the season's episodes in AppConfig.
 */
public class DetailsSeriesActivity extends ActivityContext {
    public final int placeholderRes = R.color.bg_placeholder;
    public AccountSettings prefsHelper;
    public DatabaseHelper dbHelper;
    public String seriesId, seriesName, seriesCover, seriesRating;
    public String trailerId = "";
    public ImageView favoriteButton;
    public SeriesInfo seriesInfo;
    /**
     * Key into episodesBySeason for the season being listed; it stays empty until showDetails
     * picks the first season.
     */
    public String selectedSeasonId = "";
    public List<SeasonItem> seasonList = new ArrayList<>();
    /**
     * Maps a season id to its episodes. The LinkedHashMap keeps the order the loader gave, and
     * showDetails replaces the whole map rather than merging into it.
     */
    public LinkedHashMap<String, ArrayList<EpisodeItem>> episodesBySeason = new LinkedHashMap<>();
    /**
     * A copy of the selected season's episodes, handed to the episode adapter. loadEpisodes makes
     * a new list each time, so the list of an earlier adapter is never changed.
     */
    public ArrayList<EpisodeItem> episodeList = new ArrayList<>();
    public ApiClient apiClient;
    public RecyclerView seasonView;
    public RecyclerView episodeView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_details_series;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        prefsHelper = new AccountSettings(this);
        dbHelper = new DatabaseHelper(this);
        seriesId = extra("series_id");
        seriesName = extra("series_name");
        seriesRating = extra("series_rating");
        seriesCover = extra("series_cover");
        apiClient = new ApiClient(this, new EpisodeSelectListener(this), 11, false);

        // The header is drawn from the extras at once, before the details load answers.
        DetailsMovieActivity.showHeader(this, seriesName, seriesRating, seriesCover, 1);

        favoriteButton = findViewById(R.id.details_favourite);
        // Boolean.TRUE.equals keeps a null answer from contains from being unboxed; null counts as
        // not a favourite.
        favoriteButton.setImageResource(Boolean.TRUE.equals(dbHelper.contains("fav_series", seriesId)) ? R.drawable.ic_fav_select_white : R.drawable.ic_fav_white);
        findViewById(R.id.details_back).setOnClickListener(new SeriesClickListener(this, 0));
        favoriteButton.setOnClickListener(new SeriesClickListener(this, 1));
        findViewById(R.id.details_trailer).setOnClickListener(new SeriesClickListener(this, 2));
        // The trailer button stays hidden until showDetails finds a non-empty trailer id.
        findViewById(R.id.details_trailer).setVisibility(View.GONE);
        // On a TV box the on-screen back button is hidden; the remote's back key is handled in
        // onKeyDown instead.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.details_back).setVisibility(View.GONE);
        }

        seasonView = findViewById(R.id.details_seasons);
        seasonView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerUtils.setupList(seasonView);
        episodeView = findViewById(R.id.details_episodes);
        episodeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerUtils.setupList(episodeView);

        // showDetails hides this loading view first, on every outcome, including a null info.
        findViewById(R.id.epg_loading).setVisibility(View.VISIBLE);
        new DetailsLoadTask(this).execute();
    }

    private String extra(String key) {
        return DetailsMovieActivity.extra(this, key);
    }

    /** The panel's answer: info is null when it could not be read. */
    public final void showDetails(SeriesInfo info, ArrayList<SeasonItem> seasons, LinkedHashMap<String, ArrayList<EpisodeItem>> episodes) {
        // The view is hidden before the isFinishing check, so the spinner goes away even when the
        // answer is ignored.
        findViewById(R.id.epg_loading).setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        // A null info only shows the server error in the plot field. The seasons and episodes stay
        // empty, so nothing is listed.
        if (info == null) {
            ((TextView) findViewById(R.id.details_plot)).setText(getString(R.string.err_server_try_later));
            return;
        }
        seriesInfo = info;
        ((TextView) findViewById(R.id.details_meta)).setText(NetworkUtils.formatYear(info.releaseDate) + (info.genre.isEmpty() ? "" : "  •  " + info.genre));
        ((TextView) findViewById(R.id.details_plot)).setText(info.plot);
        ((TextView) findViewById(R.id.details_director)).setText(info.director.isEmpty() ? "" : getString(R.string.director, info.director));
        findViewById(R.id.details_report).setOnClickListener(new ActionClickListener(this, 0, info));
        // A full https link is reduced to its video id; any other value is kept as given. For
        // example, an empty trailer gives trailerId "", which leaves the button GONE.
        trailerId = info.trailer.contains("https://") ? NetworkUtils.getVideoId(info.trailer) : info.trailer;
        findViewById(R.id.details_trailer).setVisibility(trailerId.isEmpty() ? View.GONE : View.VISIBLE);
        episodesBySeason = episodes;
        seasonList = seasons;
        // With no seasons, neither list gets an adapter and the no-episodes view shows.
        // selectedSeasonId keeps its earlier value.
        if (seasons.isEmpty()) {
            findViewById(R.id.details_no_episodes).setVisibility(View.VISIBLE);
            return;
        }
        seasonView.setAdapter(new MultiTypeAdapter(this, seasonList, new EpisodeSelectListener(this)));
        // The first season is selected by default, and loadEpisodes looks up its id in the map.
        selectedSeasonId = seasons.get(0).id;
        loadEpisodes();
    }

    /** Lists the episodes of selectedSeasonId. */
    public final void loadEpisodes() {
        episodeList = new ArrayList<>();
        ArrayList<EpisodeItem> episodes = episodesBySeason.get(selectedSeasonId);
        // A season id missing from the map leaves the list empty, which shows the no-episodes view
        // instead of failing.
        if (episodes != null) {
            episodeList.addAll(episodes);
        }
        findViewById(R.id.details_no_episodes).setVisibility(episodeList.isEmpty() ? View.VISIBLE : View.GONE);
        episodeView.setAdapter(new ListAdapter(episodeList, seriesCover, new EpisodeSelectListener(this)));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes only this screen; all other keys get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
