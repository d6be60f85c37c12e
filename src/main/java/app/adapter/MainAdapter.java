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

/**
 * One adapter for five list shapes, chosen by viewType: 0 posters, 1 categories, 2 shows, 3
 * tracks, any other value videos. For types 0–3, source must be a List of the matching item type.
 * For other types, items must be an ArrayList of VideoItem.
 */
public final class MainAdapter extends RecyclerView.Adapter {

    public final int viewType;
    public final Object source;
    public final Object items;

    /**
     * For viewType 1, obj must be an EpgOpenListener, because item clicks cast items to that type.
     */
    public MainAdapter(List list, Object obj, int i) {
        this.viewType = i;
        this.source = list;
        this.items = obj;
    }

    @Override
    public final int getItemCount() {
        // The count comes from source for types 0–3 and from items for every other type.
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
    public long getItemId(int i) {
        // Only type 0 uses the position as its stable id; other types use the superclass's id.
        switch (this.viewType) {
            case 0:
                return i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        switch (this.viewType) {
            case 0:
                PosterViewHolder posterViewHolder = (PosterViewHolder) recyclerViewHolder;
                Object obj = this.source;
                String str = ((CastItem) ((List) obj).get(i)).name;
                final TextView textView = posterViewHolder.titleText;
                textView.setText(str);
                StringBuilder sb = new StringBuilder();
                // The poster path is appended directly to this base URL, so it needs a leading
                // slash, e.g. "/abc.jpg".
                sb.append("https://image.tmdb.org/t/p/w300");
                sb.append(((CastItem) ((List) obj).get(i)).posterPath);
                ImageManager d5 = ImageManager.getInstance();
                ImageRequest e5 = d5.load(sb.toString());
                e5.placeholder(2131231136);
                e5.into(posterViewHolder.coverImage, null);
                posterViewHolder.container.setOnClickListener(new ActionClickListener(this, 4, posterViewHolder));
                return;
            case 1:
                final TrackViewHolder trackViewHolder = (TrackViewHolder) recyclerViewHolder;
                String str2 = ((CategoryItem) ((List) this.source).get(i)).name;
                final TextView textView2 = trackViewHolder.title;
                textView2.setText(str2);
                trackViewHolder.container.setOnClickListener(new ItemClickListener(this, trackViewHolder, 0));
                trackViewHolder.container.setOnClickListener(new ItemClickListener(this, trackViewHolder, 1));
                return;
            case 2:
                SimpleViewHolder simpleViewHolder = (SimpleViewHolder) recyclerViewHolder;
                TextView textView3 = simpleViewHolder.titleView;
                Object obj2 = this.source;
                textView3.setText(((NotificationItem) ((List) obj2).get(i)).title);
                simpleViewHolder.subtitleView.setText(((NotificationItem) ((List) obj2).get(i)).subtitle);
                simpleViewHolder.durationView.setText(((NotificationItem) ((List) obj2).get(i)).detail);
                simpleViewHolder.container.setOnClickListener(new ClickHandler(this, i, simpleViewHolder, 2));
                return;
            case 3:
                CardViewHolder cardViewHolder = (CardViewHolder) recyclerViewHolder;
                String str3 = ((MenuItem) ((List) this.source).get(i)).title;
                TextView textView4 = cardViewHolder.title;
                textView4.setText(str3);
                ImageView imageView = cardViewHolder.badge;
                // A null badgeVisible counts as hidden. Visibility 0 shows the badge; 8 removes it
                // from the layout.
                if (Boolean.TRUE.equals(((MenuItem) ((List) this.source).get(i)).badgeVisible)) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // A bad icon resource is only logged, so the click listener below is still
                // attached.
                try {
                    MenuItem trackItem = (MenuItem) ((List) this.source).get(i);
                    cardViewHolder.thumbnail.setImageResource(trackItem.iconRes);
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                cardViewHolder.container.setOnClickListener(new ActionClickListener(this, 12, cardViewHolder));
                return;
            default:
                ListRowViewHolder listRowViewHolder = (ListRowViewHolder) recyclerViewHolder;
                VideoItem videoItem = (VideoItem) ((ArrayList) this.items).get(i);
                // Every occurrence of the shared-storage prefix is removed, e.g.
                // "/storage/emulated/0/Movies/a.mp4" shows as "Movies/a.mp4".
                boolean contains = videoItem.path.contains("/storage/emulated/0/");
                String str4 = videoItem.path;
                if (contains) {
                    str4 = str4.replace("/storage/emulated/0/", "");
                }
                listRowViewHolder.subtitleText.setText(str4);
                listRowViewHolder.titleText.setText(videoItem.title);
                // cycles through seven placeholder colours by position
                int i5 = 1;
                // The loop gives (i % 7) + 1: position 0 gives 1, position 6 gives 7, and position
                // 7 wraps back to 1. It takes one step per position.
                for (int i6 = 1; i6 < i + 1; i6++) {
                    i5++;
                    if (i5 > 7) {
                        i5 = 1;
                    }
                }
                switch (i5) {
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
                    // Value 1 lands here and gets the default image.
                    default:
                        listRowViewHolder.coverImage.setImageResource(2131099708);
                        break;
                }
                listRowViewHolder.header.setOnClickListener(new ActionClickListener(this, videoItem, listRowViewHolder));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder type must match the cast that f uses for the same viewType.
        switch (this.viewType) {
            case 0:
                return new PosterViewHolder(ViewInflater.inflate(viewGroup, 2131624244, viewGroup, false));
            case 1:
                return new TrackViewHolder(ViewInflater.inflate(viewGroup, 2131624064, viewGroup, false));
            case 2:
                // Type 2's holder gets its views assigned here instead of in its constructor.
                View j = ViewInflater.inflate(viewGroup, 2131624068, viewGroup, false);
                SimpleViewHolder simpleViewHolder = new SimpleViewHolder(j);
                simpleViewHolder.titleView = (TextView) j.findViewById(2131428431);
                simpleViewHolder.subtitleView = (TextView) j.findViewById(2131428430);
                simpleViewHolder.durationView = (TextView) j.findViewById(2131428429);
                simpleViewHolder.container = (RelativeLayout) j.findViewById(2131428196);
                return simpleViewHolder;
            case 3:
                return new CardViewHolder(ViewInflater.inflate(viewGroup, 2131624252, viewGroup, false));
            default:
                return new ListRowViewHolder(ViewInflater.inflate(viewGroup, 2131624255, viewGroup, false));
        }
    }

    /**
     * Video list constructor. viewType 4 takes the default branches, so items holds the videos and
     * source holds the dialog holder.
     */
    public MainAdapter(ArrayList arrayList, DialogHolder dialogHolder) {
        this.viewType = 4;
        this.items = arrayList;
        this.source = dialogHolder;
    }
}
