/*
 * One RecyclerView adapter serves five row kinds, chosen by a viewType fixed at construction
 * rather than by position: CastItem posters (0), categories (1), notifications (2), menu cards (3)
 * and videos (4 or any other value). onCreateViewHolder and onBindViewHolder switch on the same
 * field, so every row of one adapter uses one holder type. Types 0 to 3 read rows from source as a
 * List. The other type reads rows from items as an ArrayList and keeps a DialogHolder in source.
 * Click listeners receive the adapter itself so they can reach these shared fields.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import image.ImageRequest;
import image.ImageManager;

import app.activity.listeners.ActionClickListener;
import app.callback.DialogHolder;
import model.CategoryItem;
import app.model.CastItem;
import app.model.NotificationItem;
import app.model.MenuItem;
import app.model.VideoItem;
import app.layout.ViewInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class MainAdapter extends RecyclerView.Adapter {

    /**
     * Selects the holder type, the binding and the row collection for all rows. Only the second
     * constructor sets it to 4.
     */
    public final int viewType;
    /**
     * For viewTypes 0 to 3 this is the List of rows. For the second constructor it holds the
     * DialogHolder.
     */
    public final Object source;
    /**
     * For viewTypes 0 to 3 this is a context object that click listeners cast as needed;
     * ItemClickListener, for example, casts it to EpgOpenListener. For the other type it is the
     * ArrayList of VideoItem rows.
     */
    public final Object items;

    public MainAdapter(List source, Object items, int viewType) {
        this.viewType = viewType;
        this.source = source;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Counts rows from the same collection that onBindViewHolder reads, so every position it
        // is given stays in range.
        switch (this.viewType) {
            case 0:
                return ((List) this.source).size();
            case 1:
                return ((List) this.source).size();
            case 2:
                return ((List) this.source).size();
            case 3:
                return ((List) this.source).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        // For viewType 0 the position doubles as the item id. Other types fall back to the default
        // id.
        switch (this.viewType) {
            case 0:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        switch (this.viewType) {
            case 0:
                PosterViewHolder posterViewHolder = (PosterViewHolder) recyclerViewHolder;
                Object cast = this.source;
                String name = ((CastItem) ((List) cast).get(position)).name;
                final TextView textView = posterViewHolder.titleText;
                textView.setText(name);
                // The image URL is a fixed prefix with posterPath appended unchanged. A null
                // posterPath would be appended as the text null.
                StringBuilder sb = new StringBuilder();
                sb.append("https://image.tmdb.org/t/p/w300");
                sb.append(((CastItem) ((List) cast).get(position)).posterPath);
                ImageManager imageManager = ImageManager.getInstance();
                ImageRequest request = imageManager.load(sb.toString());
                request.placeholder(2131231136);
                request.into(posterViewHolder.coverImage, null);
                posterViewHolder.container.setOnClickListener(new ActionClickListener(this, 4, posterViewHolder));
                return;
            case 1:
                final TrackViewHolder trackViewHolder = (TrackViewHolder) recyclerViewHolder;
                String categoryName = ((CategoryItem) ((List) this.source).get(position)).name;
                final TextView trackTitleView = trackViewHolder.title;
                trackTitleView.setText(categoryName);
                trackViewHolder.container.setOnClickListener(new ItemClickListener(this, trackViewHolder, 0));
                trackViewHolder.container.setOnClickListener(new ItemClickListener(this, trackViewHolder, 1));
                return;
            case 2:
                SimpleViewHolder simpleViewHolder = (SimpleViewHolder) recyclerViewHolder;
                TextView titleView = simpleViewHolder.titleView;
                // All three text views take fields from the same NotificationItem, which is
                // fetched from the list once per field.
                Object notifications = this.source;
                titleView.setText(((NotificationItem) ((List) notifications).get(position)).title);
                simpleViewHolder.subtitleView.setText(((NotificationItem) ((List) notifications).get(position)).subtitle);
                simpleViewHolder.durationView.setText(((NotificationItem) ((List) notifications).get(position)).detail);
                // Passes the position as it was at bind time, unlike ItemClickListener, which
                // reads the holder's position at click time.
                simpleViewHolder.container.setOnClickListener(new ClickHandler(this, position, simpleViewHolder, 2));
                return;
            case 3:
                CardViewHolder cardViewHolder = (CardViewHolder) recyclerViewHolder;
                String title = ((MenuItem) ((List) this.source).get(position)).title;
                TextView cardTitleView = cardViewHolder.title;
                cardTitleView.setText(title);
                ImageView imageView = cardViewHolder.badge;
                // A null badgeVisible counts as hidden. VISIBLE shows the badge; GONE removes it
                // from the layout.
                if (Boolean.TRUE.equals(((MenuItem) ((List) this.source).get(position)).badgeVisible)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // Any exception while setting the icon is printed and swallowed, so the click
                // listener below is still attached.
                try {
                    MenuItem trackItem = (MenuItem) ((List) this.source).get(position);
                    cardViewHolder.thumbnail.setImageResource(trackItem.iconRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cardViewHolder.container.setOnClickListener(new ActionClickListener(this, 12, cardViewHolder));
                return;
            default:
                ListRowViewHolder listRowViewHolder = (ListRowViewHolder) recyclerViewHolder;
                VideoItem videoItem = (VideoItem) ((ArrayList) this.items).get(position);
                // Paths containing the primary external storage root are shown without it. For
                // example, /storage/emulated/0/Movies/a.mp4 shows as Movies/a.mp4. replace removes
                // every occurrence, not only a leading one.
                boolean contains = videoItem.path.contains("/storage/emulated/0/");
                String path = videoItem.path;
                if (contains) {
                    path = path.replace("/storage/emulated/0/", "");
                }
                listRowViewHolder.subtitleText.setText(path);
                listRowViewHolder.titleText.setText(videoItem.title);
                // cycles through seven placeholder colours by position
                int colour = 1;
                // The loop gives (position % 7) + 1: position 0 gives 1, position 6 gives 7, and position
                // 7 wraps back to 1. It takes one step per position.
                for (int step = 1; step < position + 1; step++) {
                    colour++;
                    if (colour > 7) {
                        colour = 1;
                    }
                }
                // Value 1 falls to the default branch, so seven drawables cover the values 1 to 7.
                // For example, position 9 gives 9 % 7 + 1 = 3, which selects the case 3 drawable.
                switch (colour) {
                    case 2:
                        listRowViewHolder.coverImage.setImageResource(2131099709);
                        break;
                    case 3:
                        listRowViewHolder.coverImage.setImageResource(2131099710);
                        break;
                    case 4:
                        listRowViewHolder.coverImage.setImageResource(2131099711);
                        break;
                    case 5:
                        listRowViewHolder.coverImage.setImageResource(2131099712);
                        break;
                    case 6:
                        listRowViewHolder.coverImage.setImageResource(2131099713);
                        break;
                    case 7:
                        listRowViewHolder.coverImage.setImageResource(2131099714);
                        break;
                    default:
                        listRowViewHolder.coverImage.setImageResource(2131099708);
                        break;
                }
                // The VideoItem itself is passed rather than its position, so the click acts on
                // the item that was bound.
                listRowViewHolder.header.setOnClickListener(new ActionClickListener(this, videoItem, listRowViewHolder));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder type must match the cast that onBindViewHolder uses for the same viewType.
        switch (this.viewType) {
            case 0:
                return new PosterViewHolder(ViewInflater.inflate(viewGroup, 2131624244, viewGroup, false));
            case 1:
                return new TrackViewHolder(ViewInflater.inflate(viewGroup, 2131624064, viewGroup, false));
            case 2:
                // Notification rows use SimpleViewHolder, whose fields are filled here right after
                // construction rather than in its constructor. The case 2 bind depends on them
                // being set.
                View view = ViewInflater.inflate(viewGroup, 2131624068, viewGroup, false);
                SimpleViewHolder simpleViewHolder = new SimpleViewHolder(view);
                simpleViewHolder.titleView = (TextView) view.findViewById(2131428431);
                simpleViewHolder.subtitleView = (TextView) view.findViewById(2131428430);
                simpleViewHolder.durationView = (TextView) view.findViewById(2131428429);
                simpleViewHolder.container = (RelativeLayout) view.findViewById(2131428196);
                return simpleViewHolder;
            case 3:
                return new CardViewHolder(ViewInflater.inflate(viewGroup, 2131624252, viewGroup, false));
            default:
                return new ListRowViewHolder(ViewInflater.inflate(viewGroup, 2131624255, viewGroup, false));
        }
    }

    /**
     * Builds the video list adapter. viewType 4 sends getItemCount, onCreateViewHolder and
     * onBindViewHolder to their default branches, which read VideoItem rows from arrayList, while
     * the DialogHolder is kept in source.
     */
    public MainAdapter(ArrayList arrayList, DialogHolder dialogHolder) {
        this.viewType = 4;
        this.items = arrayList;
        this.source = dialogHolder;
    }
}
