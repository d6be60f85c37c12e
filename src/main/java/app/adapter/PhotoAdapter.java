/*
 * Shows a grid of FolderItem tiles, each as wide as the column width NetworkUtils.getColumnWidth
 * returns for the context and the count 4, and 60% as tall. The size is worked out once in the
 * constructor and applied to every tile on bind. onCreateViewHolder fills FolderViewHolder's
 * fields from the inflated view. Binding then sets a combined title, an icon, and a
 * ChoiceClickListener that carries the item and its position.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DialogHolder;
import app.model.FolderItem;
import app.ui.components.ChoiceClickListener;
import util.NetworkUtils;
import app.layout.ViewInflater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAdapter extends RecyclerView.Adapter {

    public final List<FolderItem> items;
    public final DialogHolder listener;

    public final int itemHeight;
    public final int itemWidth;

    public PhotoAdapter(Context context, ArrayList<FolderItem> items, DialogHolder listener) {
        this.items = items;
        this.listener = listener;
        int columnWidth = NetworkUtils.getColumnWidth(context, 4);
        this.itemWidth = columnWidth;
        // The cast truncates toward zero. A width of 270 gives a height of 162, and a width of 271
        // gives 162.6, which becomes 162.
        this.itemHeight = (int) (columnWidth * 0.6d);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) recyclerViewHolder;
        List<FolderItem> list = this.items;
        FolderItem folderItem = list.get(position);
        StringBuilder sb = new StringBuilder();
        // Title and subtitle are joined with one space, so Camera and 12 give Camera 12. A null
        // part shows as the text null.
        sb.append(folderItem.title);
        sb.append(" ");
        sb.append(folderItem.subtitle);
        String title = sb.toString();
        TextView textView = folderViewHolder.titleText;
        textView.setText(title);
        // A fresh params object on every bind replaces whatever the layout set, so every tile gets
        // the same fixed width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        View view = folderViewHolder.container;
        view.setLayoutParams(layoutParams);
        // Any exception while setting the icon is printed and swallowed, so the click listener
        // below is still attached.
        try {
            folderViewHolder.thumbnail.setImageResource(folderItem.iconRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener keeps the position as it was at bind time.
        view.setOnClickListener(new ChoiceClickListener(this, folderItem, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ViewInflater.inflate(viewGroup, 2131624254, viewGroup, false);
        FolderViewHolder folderViewHolder = new FolderViewHolder(view);
        folderViewHolder.container = (RelativeLayout) view.findViewById(2131428205);
        folderViewHolder.titleText = (TextView) view.findViewById(2131428446);
        folderViewHolder.thumbnail = (ImageView) view.findViewById(2131427858);
        return folderViewHolder;
    }
}
