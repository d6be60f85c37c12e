/*
 * Renders poster cards whose kind is fixed per instance by which constructor runs: the
 * OnItemClickListener constructor sets mode 1 and the ActionListener constructor sets mode 0. Both
 * constructors read the card-title preference, compute the card width from the column width (8
 * columns on a TV box, 7 otherwise) with height 1.15 times that, and pick a placeholder from the
 * theme page. onCreateViewHolder and onBindViewHolder then branch on mode: mode 0 fills
 * ListCardViewHolder from MovieEntry, and any other mode fills ArticleViewHolder from EpisodeItem,
 * with taps going to ActionClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.theme.ThemeEngine;

import app.activity.listeners.ActionClickListener;

import helper.ContextHelper;
import image.ImageManager;
import image.ImageRequest;
import app.layout.ViewInflater;
import app.model.EpisodeItem;
import model.MovieEntry;
import androidx.recyclerview.widget.RecyclerView;
import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves one of two item types, fixed by the constructor. Mode 0 binds MovieEntry into
 * ListCardViewHolder, and mode 1 binds ArticleItem into ArticleViewHolder. The list contents must
 * match the mode, or binding throws ClassCastException.
 */
public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Typed as Object because it holds either an OnItemClickListener or an ActionListener,
     * depending on which constructor ran.
     */
    public final Object listener;
    public final List items;
    /**
     * Read once at construction from the "ui_card_title" preference, defaulting to true; later
     * preference changes do not reach an existing adapter.
     */
    public final Boolean showTitle;
    public final Boolean isTablet;
    public final int itemWidth;
    public final int itemHeight;
    /**
     * Placeholder value chosen from the theme page in the constructor and passed to every image
     * request in both modes.
     */
    public final int themeColor;
    /**
     * Set only by the constructors to 0 or 1; item count, ids, holder creation and binding all
     * switch on it.
     */
    public final int mode;

    /**
     * Mode 1 constructor; onBindViewHolder casts its items to EpisodeItem.
     */
    public ContentAdapter(Context context, ArrayList items, OnItemClickListener listener) {
        this.mode = 1;
        // Initialize fields
        this.items = items;
        this.listener = listener;
        // isTvBox returns a Boolean; every later use compares it with Boolean.TRUE, so null
        // behaves like false.
        isTablet = NetworkUtils.isTvBox(context);
        new ContextHelper(context, 16);
        SharedPreferences sp = context.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);
        sp.edit();
        showTitle = sp.getBoolean("ui_card_title", true);
        itemWidth = NetworkUtils.getColumnWidth(context, Boolean.TRUE.equals(isTablet)?8:7);
        // The cast truncates: a width of 150 gives 172.5 and a stored height of 172.
        itemHeight = (int) (itemWidth * 1.15);

        // Placeholder colour depends on the selected theme page
        int placeholder;
        try {
            int styleColor = new ThemeEngine(context).getThemePage();
            // Theme pages 1, 2 and 3 each map to their own value; any other page takes the default
            // branch.
            placeholder = switch (styleColor) {
                case 1 -> 2131100784;
                case 2 -> 2131100791;
                case 3 -> 2131100769;
                default -> 2131100776;
            };
        } catch (Exception e) {
            // If reading the theme throws, this fixed value is used instead, the same one
            // PosterListAdapter passes as its placeholder.
            placeholder = 2131099686;
            e.printStackTrace();
        }
        themeColor = placeholder;
    }

    public ContentAdapter(Context context, ArrayList items, ActionListener listener) {
        // Mode 0 goes with ActionListener and MovieEntry rows.
        this.mode = 0;
        // Initialize fields
        this.items = items;
        this.listener = listener;
        isTablet = NetworkUtils.isTvBox(context);
        new ContextHelper(context, 16);
        SharedPreferences sp = context.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);
        sp.edit();
        showTitle = sp.getBoolean("ui_card_title", true);
        itemWidth = NetworkUtils.getColumnWidth(context, Boolean.TRUE.equals(isTablet)?8:7);
        itemHeight = (int) (itemWidth * 1.15);

        // Placeholder colour depends on the selected theme page
        int placeholder;
        try {
            int styleColor = new ThemeEngine(context).getThemePage();
            placeholder = switch (styleColor) {
                case 1 -> 2131100784;
                case 2 -> 2131100791;
                case 3 -> 2131100769;
                default -> 2131100776;
            };
        } catch (Exception e) {
            placeholder = 2131099686;
            e.printStackTrace();
        }
        themeColor = placeholder;
    }

    @Override
    public int getItemCount() {
        // Both modes return the list size, so the count never depends on mode.
        return switch (this.mode) {
            case 0 -> items.size();
            default -> items.size();
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in either mode and change when rows move.
        return switch (this.mode) {
            case 0 -> position;
            default -> position;
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0 -> {
                ListCardViewHolder viewHolder = (ListCardViewHolder) holder;

                // Applied on every bind so recycled holders follow the preference read at
                // construction.
                int valueOfTitle = showTitle ? View.VISIBLE : View.GONE;
                viewHolder.subtitleView.setVisibility(valueOfTitle);
                viewHolder.subtitleView.setText(((MovieEntry) items.get(position)).name);

                // The header is hidden only when the rating is exactly "0": "7.5" shows the header
                // with "7.5", "0" hides it, and an empty rating passes the first test and shows an
                // empty header.
                if (((MovieEntry) items.get(position)).rating.isEmpty() || !((MovieEntry) items.get(position)).rating.equals("0")) {
                    viewHolder.headerLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setText(((MovieEntry) items.get(position)).rating);
                } else {
                    viewHolder.headerLayout.setVisibility(View.GONE);
                }

                viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Image and overlay both get the card size so the clickable overlay covers the
                // poster exactly.
                viewHolder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                viewHolder.overlay.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                try {
                    ImageRequest request = ImageManager.getInstance().load(((MovieEntry) items.get(position)).streamIcon.isEmpty()?"null":((MovieEntry) items.get(position)).streamIcon);
                    // On a TV box the bitmap is resized to the card size; elsewhere it is always
                    // 200 by 300, whatever the card size.
                    request.builder.resize(Boolean.TRUE.equals(isTablet)?itemWidth:200,
                            Boolean.TRUE.equals(isTablet)?itemHeight:300);
                    request.centerCrop();
                    request.placeholder(themeColor);
                    request.into(viewHolder.imageView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Taps attach to the overlay rather than to the item root view.
                viewHolder.overlay.setOnClickListener(new ActionClickListener(ContentAdapter.this, 9, viewHolder));
            }
            // Any mode other than 0 treats the holder as ArticleViewHolder and rows as
            // EpisodeItem.
            default -> {
                ArticleViewHolder viewHolder = (ArticleViewHolder) holder;

                int valueOfTitle = showTitle ? View.VISIBLE : View.GONE;
                viewHolder.titleText.setVisibility(valueOfTitle);
                viewHolder.titleText.setText(((EpisodeItem) items.get(position)).name);

                // Same rating rule as mode 0, with the rating text going into subtitleText.
                if (((EpisodeItem) items.get(position)).rating.isEmpty() || !((EpisodeItem) items.get(position)).rating.equals("0")) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.subtitleText.setText(((EpisodeItem) items.get(position)).rating);
                } else {
                    viewHolder.header.setVisibility(View.GONE);
                }

                viewHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder.coverImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                // Here divider plays the overlay's role: sized like the cover and given the click
                // listener.
                viewHolder.divider.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                try {
                    ImageRequest request = ImageManager.getInstance().load(((EpisodeItem) items.get(position)).cover.isEmpty()?"null":((EpisodeItem) items.get(position)).cover);
                    request.builder.resize(Boolean.TRUE.equals(isTablet)?itemWidth:200,
                            Boolean.TRUE.equals(isTablet)?itemHeight:300);
                    request.centerCrop();
                    request.placeholder(themeColor);
                    request.into(viewHolder.coverImage, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.divider.setOnClickListener(new ActionClickListener(ContentAdapter.this, 13, viewHolder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout; only the holder class differs, and it must match
        // the cast onBindViewHolder makes for the same mode.
        switch (this.mode) {
            case 0:
                View listCardView = ViewInflater.inflate(parent, 2131624067, parent, false);
                return new ListCardViewHolder(listCardView);
            default:
                View articleView = ViewInflater.inflate(parent, 2131624067, parent, false);
                return new ArticleViewHolder(articleView);
        }
    }
}
