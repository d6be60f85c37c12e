/*
 * Backs a RecyclerView with one of two row layouts, chosen by which constructor runs. viewType 0
 * lists device accounts labelled with their username; clicking one goes through ClickHandler mode
 * 1 to start a login. viewType 1 lists episode search results with a cover image, name, star
 * rating, year and info text; clicking one goes through ActionClickListener code 7. The items,
 * listener and context fields hold different types in each mode, so every use casts them to what
 * its mode expects.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import app.activity.listeners.ActionClickListener;
import app.callback.DialogHolder;
import image.ImageManager;
import image.ImageRequest;
import app.layout.ViewInflater;
import app.model.UserItem;
import app.model.EpisodeItem;
import androidx.recyclerview.widget.RecyclerView;
import api.ApiClient;
import util.NetworkUtils;
import cydaza.pro.R;

public final class ListAdapter extends RecyclerView.Adapter {

    /**
     * Holds UserItem entries in viewType 0 and EpisodeItem entries in viewType 1.
     */
    public final List<?> items;
    public final Object listener;
    /**
     * Holds a Context in viewType 0, used for the label string, and a String in viewType 1, which
     * binding never reads.
     */
    public final Object context;

    public ListAdapter(Context context, List<UserItem> items, DialogHolder listener) {
        this.viewType = 0;
        this.items = items;
        // ClickHandler mode 1 casts listener to DialogHolder, and bind casts context to Context
        // for the label string.
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the full list size; no filtering happens here.
        switch (this.viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Only viewType 1 reports the position as a stable id; viewType 0 keeps RecyclerView's
        // default.
        switch (this.viewType) {
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                RelativeHolder relativeHolder = (RelativeHolder) holder;
                UserItem item = (UserItem) items.get(position);

                // The label joins the localized device-name text, a fixed separator character and
                // the account's username.
                relativeHolder.labelView.setText(((Context) this.context).getString(R.string.device_name) + "\ud83e\udd29" + item.username);

                // The holder is passed so that the click handler can read the row's current
                // adapter position.
                relativeHolder.containerView.setOnClickListener(new ClickHandler(this, holder, position, 1));
                return;
            default:
                RatedViewHolder ratedHolder = (RatedViewHolder) holder;
                List<EpisodeItem> vodItems = (List<EpisodeItem>) this.items;

                try {
                    // An empty cover url is replaced with the text "null" before loading. The
                    // image is resized to 450x300 and centre-cropped, with a placeholder colour
                    // shown while it loads. Any exception here is printed and the image step is
                    // skipped.
                    ImageRequest loader = ImageManager.getInstance().load(vodItems.get(position).cover.isEmpty() ? "null" : vodItems.get(position).cover);
                    loader.builder.resize(450, 300);
                    loader.centerCrop();
                    loader.placeholder(R.color.bg_placeholder);
                    loader.into(ratedHolder.imageView, new ApiClient(this, 7, ratedHolder));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ratedHolder.nameView.setText(vodItems.get(position).name);

                try {
                    String ratingValue;
                    // An empty rating becomes "0", which the formula below turns into about 0.56
                    // stars, not 0. For comparison, "10" gives 5.0 and "5.5" gives 3.0.
                    if (vodItems.get(position).rating.isEmpty()) {
                        ratingValue = "0";
                    } else {
                        ratingValue = vodItems.get(position).rating;
                    }
                    // Maps a 1-10 score onto the 1-5 star range
                    ratedHolder.ratingBar.setRating((float) (ratingValue != null && !ratingValue.isEmpty()
                            ? (Double.parseDouble(ratingValue) - 1.0) * 4.0 / 9.0 + 1.0
                            : 0.0));
                } catch (Exception e) {
                    // A null rating or text that cannot be parsed as a number ends up here and
                    // shows zero stars.
                    ratedHolder.ratingBar.setRating(0.0f);
                }

                try {
                    ratedHolder.yearView.setText(NetworkUtils.formatYear(vodItems.get(position).releaseDate));
                } catch (Exception e) {
                    // If the release date cannot be formatted, the year shows "0".
                    ratedHolder.yearView.setText("0");
                }

                ratedHolder.infoView.setText(vodItems.get(position).info);

                ratedHolder.container.setOnClickListener(new ActionClickListener(this, 7, ratedHolder));
                return;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout follows the adapter's own viewType and ignores the i argument.
        switch (this.viewType) {
            case 0:
                View view = ViewInflater.inflate(viewGroup, R.layout.adapter_devices, viewGroup, false);
                return new RelativeHolder(view);
            default:
                View ratedView = ViewInflater.inflate(viewGroup, R.layout.adapter_search, viewGroup, false);
                return new RatedViewHolder(ratedView);
        }
    }

    public final int viewType;

    /**
     * Search-results mode; the listener must be a SelectionListener.
     */
    public ListAdapter(List<EpisodeItem> items, String context, SelectionListener listener) {
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
        this.context = context;
    }
}
