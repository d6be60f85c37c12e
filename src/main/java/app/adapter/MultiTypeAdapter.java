/*
 * Backs a RecyclerView in one of five modes, chosen by the constructor overload: server list,
 * season labels, category cards, numbered episodes and numbered live channels. All modes share
 * selectedIndex, which marks one row as chosen through colour, an icon or an indicator. In modes 3
 * and 4 the ClickHandler updates selectedIndex and then redraws the whole list. On TV boxes the
 * chosen row also requests focus. The extra field usually holds the click listener, but mode 0
 * uses it for the TV-box flag and keeps its listener in the context field.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.activity.listeners.ActionClickListener;
import app.callback.DialogHolder;
import app.cards.CardHolder;
import app.compat.ColorResolver;
import app.episodes.PosterHolder;
import app.episodes.PosterListHolder;
import image.ImageManager;
import image.ImageRequest;
import app.layout.ViewInflater;
import app.model.SeasonItem;
import app.model.MovieItem;
import app.model.ServerItem;
import app.model.EpisodeItem;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.listener.DialogListener;
import util.NetworkUtils;
import cydaza.pro.R;

public final class MultiTypeAdapter extends RecyclerView.Adapter {

    /**
     * Holds the Context in modes 1 to 4 and the DialogHolder in mode 0; binding in modes 1 to 4
     * casts it to Context for colour lookups.
     */
    public final Object context;

    public final List<?> items;
    /**
     * Holds the click listener or host in modes 1 to 4; ClickHandler casts it to DialogListener in
     * modes 5 and 6. In mode 0 it holds the TV-box Boolean.
     */
    public final Object extra;
    /**
     * Starts at 0, so the first row is highlighted until a click moves it. Any negative value
     * turns the highlight off in every mode.
     */
    public int selectedIndex = 0;
    /**
     * Gates requestFocus on the chosen row. It is a nullable Boolean, so most checks go through
     * Boolean.TRUE.equals.
     */
    public Boolean focusEnabled;

    /**
     * Server mode. focusEnabled starts FALSE here, so the focus request in this mode's bind
     * happens only if a caller later sets it to TRUE.
     */
    public MultiTypeAdapter(Context context, ArrayList<ServerItem> items, DialogHolder listener) {
        this.viewType = 0;
        this.focusEnabled = Boolean.FALSE;
        this.items = items;
        this.context = listener;
        this.extra = NetworkUtils.isTvBox(context);
    }

    public MultiTypeAdapter(Context context, List<SeasonItem> items, SelectionListener listener) {
        this.viewType = 1;
        this.items = items;
        this.context = context;
        this.extra = listener;
        this.focusEnabled = NetworkUtils.isTvBox(context);
    }

    public MultiTypeAdapter(Context context, List<MovieItem> items, DialogHolder activitySingleStream) {
        this.viewType = 2;
        this.context = context;
        this.items = items;
        this.extra = activitySingleStream;
        this.focusEnabled = NetworkUtils.isTvBox(context);
    }

    /**
     * Episode mode; rows click through ClickHandler mode 5.
     */
    public MultiTypeAdapter(Context context, ArrayList<EpisodeItem> items, DialogListener listener) {
        this.viewType = 3;
        this.items = items;
        this.context = context;
        this.extra = listener;
        this.focusEnabled = NetworkUtils.isTvBox(context);
    }

    /**
     * This overload would have the same erased signature as the episode constructor, so the unused
     * byte parameter is what tells the two apart. Rows click through ClickHandler mode 6.
     */
    public MultiTypeAdapter(Context context, ArrayList<MovieItem> items, DialogListener listener, byte flag) {
        this.viewType = 4;
        this.items = items;
        this.context = context;
        this.extra = listener;
        this.focusEnabled = NetworkUtils.isTvBox(context);
    }

    @Override
    public final int getItemCount() {
        // Every mode returns the full item count.
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                return items.size();
            case 3:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Modes 0 and 1 use the position as the item id; the other modes keep RecyclerView's
        // default.
        switch (this.viewType) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (this.viewType) {
            case 0:
                IconTextHolder iconHolder = (IconTextHolder) holder;
                ServerItem serverItem = (ServerItem) this.items.get(position);

                iconHolder.labelView.setText(serverItem.name);

                // Both branches attach the same listener; only the check icon's visibility depends
                // on selection.
                if (selectedIndex > -1 && this.selectedIndex == position) {
                    if (this.focusEnabled && (Boolean) extra) {
                        iconHolder.containerView.requestFocus();
                    }
                    iconHolder.iconView.setVisibility(View.VISIBLE);
                    iconHolder.containerView.setOnClickListener(new ActionClickListener(this, 5, iconHolder));
                } else {
                    iconHolder.iconView.setVisibility(View.GONE);
                    iconHolder.containerView.setOnClickListener(new ActionClickListener(this, 5, iconHolder));
                }
                return;
            case 1:
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                SeasonItem labelItem = (SeasonItem) this.items.get(position);

                labelViewHolder.labelView.setText(labelItem.name);

                labelViewHolder.container.setOnClickListener(new ActionClickListener(this, 11, labelViewHolder));

                if (selectedIndex > -1 && selectedIndex == position) {
                    // Boolean.TRUE.equals treats a null focusEnabled as false instead of failing
                    // on unboxing.
                    if (Boolean.TRUE.equals(focusEnabled)) {
                        labelViewHolder.container.requestFocus();
                    }
                    labelViewHolder.labelView.setTextColor(ColorResolver.getColor((Context) context, R.color.white));
                } else {
                    labelViewHolder.labelView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                }
                return;
            case 2:
                CardHolder cardHolder = (CardHolder) holder;
                List<MovieItem> movieItems = (List<MovieItem>) this.items;

                try {
                    // An empty image url is swapped for the text "null" before loading. The image
                    // is resized to 300x300 with a placeholder colour and no completion callback.
                    ImageRequest loader = ImageManager.getInstance().load(movieItems.get(position).imageUrl.isEmpty() ? "null" : movieItems.get(position).imageUrl);
                    loader.builder.resize(300, 300);
                    loader.centerCrop();
                    loader.placeholder(R.color.bg_placeholder);
                    loader.into(cardHolder.imageView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cardHolder.titleView.setText(movieItems.get(position).name);

                cardHolder.container.setOnClickListener(new ActionClickListener(this, 15, cardHolder));

                // The chosen card gets white text and a visible indicator. Every other card, and
                // every card when selectedIndex is negative, gets grey text and no indicator.
                if (selectedIndex > -1) {
                    if (selectedIndex == position) {
                        if (Boolean.TRUE.equals(focusEnabled)) {
                            cardHolder.container.requestFocus();
                        }
                        cardHolder.titleView.setTextColor(ColorResolver.getColor((Context) context, R.color.white));
                        cardHolder.indicatorView.setVisibility(View.VISIBLE);
                        return;
                    }
                    cardHolder.titleView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                    cardHolder.indicatorView.setVisibility(View.GONE);
                    return;
                }
                cardHolder.titleView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                cardHolder.indicatorView.setVisibility(View.GONE);
                return;
            case 3:
                PosterHolder posterHolder = (PosterHolder) holder;
                List<EpisodeItem> vodItems = (List<EpisodeItem>) this.items;

                try {
                    ImageRequest loader = ImageManager.getInstance().load(vodItems.get(position).cover.isEmpty() ? "null" : vodItems.get(position).cover);
                    loader.builder.resize(300, 300);
                    loader.centerCrop();
                    // Fading is switched off for these posters only; card images keep the loader's
                    // default.
                    loader.noFade = true;
                    loader.placeholder(R.color.bg_placeholder);
                    loader.into(posterHolder.imageView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The loop adds one for each position, so the displayed number is position + 1.
                // Row 0 shows "1" and row 4 shows "5".
                int number = 1;
                for (int i = 1; i < position + 1; i++) {
                    number++;
                }
                posterHolder.numberView.setText(String.valueOf(number));

                posterHolder.nameView.setText(vodItems.get(position).name);

                // The bind-time position picks the item in ClickHandler, while the holder supplies
                // the current position that goes to the episode listener and the highlight.
                posterHolder.container.setOnClickListener(new ClickHandler(this, position, posterHolder, 5));

                // In the episode list the chosen row turns its number and name white and every
                // other row turns them grey; focus goes to the name view here but to the container
                // in the channel list.
                if (selectedIndex > -1) {
                    if (selectedIndex == position) {
                        if (Boolean.TRUE.equals(focusEnabled)) {
                            posterHolder.nameView.requestFocus();
                        }
                        posterHolder.numberView.setTextColor(ColorResolver.getColor((Context) context, R.color.white));
                        posterHolder.nameView.setTextColor(ColorResolver.getColor((Context) context, R.color.white));
                        return;
                    }
                    posterHolder.numberView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                    posterHolder.nameView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                    return;
                }
                posterHolder.numberView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                posterHolder.nameView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                return;
            default:
                PosterListHolder posterListHolder = (PosterListHolder) holder;
                List<MovieItem> movieList = (List<MovieItem>) this.items;

                try {
                    ImageRequest loader = ImageManager.getInstance().load(movieList.get(position).imageUrl.isEmpty() ? "null" : movieList.get(position).imageUrl);
                    loader.builder.resize(300, 300);
                    loader.centerCrop();
                    loader.noFade = true;
                    loader.placeholder(R.color.bg_placeholder);
                    loader.into(posterListHolder.imageView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int positionNumber = 1;
                for (int i = 1; i < position + 1; i++) {
                    positionNumber++;
                }
                posterListHolder.numberView.setText(String.valueOf(positionNumber));

                posterListHolder.nameView.setText(movieList.get(position).name);

                // Mode 6 is not a named case in ClickHandler, so it reaches the default branch,
                // which starts live playback.
                posterListHolder.container.setOnClickListener(new ClickHandler(this, position, posterListHolder, 6));

                if (selectedIndex > -1) {
                    if (selectedIndex == position) {
                        if (Boolean.TRUE.equals(focusEnabled)) {
                            posterListHolder.container.requestFocus();
                        }
                        posterListHolder.numberView.setTextColor(ColorResolver.getColor((Context) context, R.color.white));
                        posterListHolder.nameView.setTextColor(ColorResolver.getColor((Context) context, R.color.white));
                        return;
                    }
                    posterListHolder.numberView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                    posterListHolder.nameView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                    return;
                }
                posterListHolder.numberView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                posterListHolder.nameView.setTextColor(ColorResolver.getColor((Context) context, R.color.grey_light));
                return;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The holder type follows this adapter's fixed viewType and ignores the viewType argument,
        // so one instance only ever builds one kind of row.
        switch (this.viewType) {
            case 0:
                View view = ViewInflater.inflate(viewGroup, R.layout.adapter_servers, viewGroup, false);
                return new IconTextHolder(view);
            case 1:
                View labelView = ViewInflater.inflate(viewGroup, R.layout.adapter_labels, viewGroup, false);
                return new LabelViewHolder(labelView);
            case 2:
                View cardView = ViewInflater.inflate(viewGroup, R.layout.adapter_home_cats, viewGroup, false);
                return new CardHolder(cardView);
            case 3:
                View posterView = ViewInflater.inflate(viewGroup, R.layout.adapter_episodes, viewGroup, false);
                // PosterHolder's view fields are filled here rather than by its constructor, and
                // the mode 3 bind reads them. Any new view must be looked up here too.
                PosterHolder posterHolder = new PosterHolder(posterView);
                posterHolder.imageView = posterView.findViewById(R.id.riv_episodes);
                posterHolder.container = posterView.findViewById(R.id.ll_episodes);
                posterHolder.numberView = posterView.findViewById(R.id.tv_number_episodes);
                posterHolder.nameView = posterView.findViewById(R.id.tv_episodes_name);

                return posterHolder;
            default:
                View defaultView = ViewInflater.inflate(viewGroup, R.layout.adapter_episodes_list, viewGroup, false);
                // The channel holder is filled the same way, with the ids from the list layout.
                PosterListHolder listHolder = new PosterListHolder(defaultView);
                listHolder.numberView = defaultView.findViewById(R.id.tv_number_list_episodes);
                listHolder.imageView = defaultView.findViewById(R.id.riv_list_episodes);
                listHolder.nameView = defaultView.findViewById(R.id.tv_list_episodes_name);
                listHolder.container = defaultView.findViewById(R.id.ll_list_episodes);

                return listHolder;
        }
    }

    /**
     * Fixed by the constructor; it selects the branch in getItemCount, getItemId, onBindViewHolder
     * and onCreateViewHolder.
     */
    public final int viewType;
}
