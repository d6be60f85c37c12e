/*
 * Adapter with two behaviours fixed by its constructor, held in kind. In kind 0 it lists option
 * strings for a PlayerControlView popup, marks the selected row with a check mark and hands clicks
 * to ChoiceClickListener, which reads selected, values and extra back from this adapter. In kind 1
 * it shows square MovieItem images sized to a column width from NetworkUtils and sends overlay
 * clicks to ActionClickListener. The generic Object fields are reinterpreted per kind, so every
 * method switches on kind before casting them.
 */
package app.ui.components;

import androidx.recyclerview.widget.RecyclerView;
import image.ImageRequest;
import image.ImageManager;
import app.adapter.ImageViewHolder;
import app.activity.listeners.ActionClickListener;
import app.callback.DialogHolder;
import app.model.MovieItem;
import util.NetworkUtils;
import app.layout.ViewInflater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.nemosofts.view.RoundedImageView;

import java.util.List;

public final class ItemListAdapter extends RecyclerView.Adapter {
    /**
     * A String array in kind 0 and a List of MovieItem in kind 1.
     */
    public final Object items;
    /**
     * In kind 0 a float array indexed by the same position as items; in kind 1 the DialogHolder
     * passed in.
     */
    public final Object values;
    /**
     * In kind 0 the PlayerControlView used for inflation and for click handling; in kind 1 a
     * Boolean that is true on a TV box.
     */
    public final Object extra;
    /**
     * In kind 0 the index of the checked row, which stays 0 until changed elsewhere because the
     * kind-0 constructor never sets it. In kind 1 it is the side length of each square cell in
     * pixels.
     */
    public int selected;
    public final int kind;

    public ItemListAdapter(PlayerControlView dialog, String[] items, float[] values) {
        this.kind = 0;
        this.extra = dialog;
        this.items = items;
        this.values = values;
    }

    @Override
    public int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((String[]) this.items).length;
            default:
                return ((List) this.items).size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.kind) {
            case 1:
                // Kind 1 uses the position itself as the item id; kind 0 keeps the base class
                // default.
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(this.kind) {
            case 0:
                OptionViewHolder viewHolder = (OptionViewHolder) holder;
                
                // Definir o texto
                if (position < ((String[]) this.items).length) {
                    viewHolder.titleView.setText(((String[])this.items)[position]);
                }
                
                // Marcar o item selecionado
                if (position == this.selected) {
                    // The selected row is marked both by its selected state and by a visible check
                    // mark. INVISIBLE keeps the check mark's space, so the text does not shift
                    // between rows.
                    viewHolder.itemView.setSelected(true);
                    viewHolder.checkMark.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.setSelected(false);
                    viewHolder.checkMark.setVisibility(View.INVISIBLE);
                }
                
                // A fresh listener on each bind captures the position this holder now shows.
                viewHolder.itemView.setOnClickListener(new ChoiceClickListener(this, position));
                return;

            default:
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                Boolean largeScreen = (Boolean) this.extra;
                List items = (List) this.items;
                RoundedImageView imageView = imageHolder.imageView;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The image and its overlay get the same square of selected pixels, so the overlay
                // covers the image exactly.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(this.selected, this.selected));
                imageHolder.overlay.setLayoutParams(new RelativeLayout.LayoutParams(this.selected, this.selected));
                try {
                    boolean isEmpty = ((MovieItem) items.get(position)).imageUrl.isEmpty();
                    String url = ((MovieItem) items.get(position)).imageUrl;
                    // An empty URL is replaced by the literal text "null" instead of being passed
                    // on empty.
                    if (isEmpty) {
                        url = "null";
                    }
                    ImageRequest request = ImageManager.getInstance().load(url);
                    // On a TV box the image is decoded at the cell size; otherwise it is always
                    // 300 by 300. For example, a 240-pixel cell gives 240 by 240 on a TV box, but
                    // 300 by 300 elsewhere.
                    int targetWidth = Boolean.TRUE.equals(largeScreen) ? this.selected : 300;
                    int targetHeight = Boolean.TRUE.equals(largeScreen) ? this.selected : 300;
                    request.builder.resize(targetWidth, targetHeight);
                    request.centerCrop();
                    request.noFade = true;
                    request.placeholder(2131099686);
                    request.into(imageView, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                imageHolder.overlay.setOnClickListener(new ActionClickListener(this, 10, imageHolder));
                return;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(this.kind) {
            case 0:
                View optionView = LayoutInflater.from(((PlayerControlView) this.extra).getContext()).inflate(2131624057, parent, false);
                return new OptionViewHolder(optionView);
                
            default:
                View squareView = ViewInflater.inflate(parent, 2131624071, parent, false);
                return new ImageViewHolder(squareView);

        }
    }

    public ItemListAdapter(Context context, List list, DialogHolder holder) {
        this.kind = 1;
        this.items = list;
        this.values = holder;
        // The column count passed is 8 on a TV box and 6 otherwise; the resulting width is stored
        // in selected as the cell size.
        this.selected = NetworkUtils.getColumnWidth(context, NetworkUtils.isTvBox(context) ? 8 : 6);
        this.extra = NetworkUtils.isTvBox(context);
    }
}
