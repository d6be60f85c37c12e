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

/**
 * Grid of folder entries. Every cell uses one size, computed from a column width when the adapter
 * is built.
 */
public final class PhotoAdapter extends RecyclerView.Adapter {

    public final List<FolderItem> items;
    public final DialogHolder listener;

    public final int itemHeight;
    public final int itemWidth;

    public PhotoAdapter(Context context, ArrayList<FolderItem> arrayList, DialogHolder choiceClickListener) {
        this.items = arrayList;
        this.listener = choiceClickListener;
        int k5 = NetworkUtils.getColumnWidth(context, 4);
        this.itemWidth = k5;
        // Height is 60% of the width, truncated: a width of 201 gives 120.
        this.itemHeight = (int) (k5 * 0.6d);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) recyclerViewHolder;
        List<FolderItem> list = this.items;
        FolderItem folderItem = list.get(i);
        StringBuilder sb = new StringBuilder();
        // A null title or subtitle shows as the text "null".
        sb.append(folderItem.title);
        sb.append(" ");
        sb.append(folderItem.subtitle);
        String string = sb.toString();
        TextView textView = folderViewHolder.titleText;
        textView.setText(string);
        // Every cell gets this same fixed size, whatever its content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        View view = folderViewHolder.container;
        view.setLayoutParams(layoutParams);
        // A failed icon is only logged, so the click listener below is still attached.
        try {
            folderViewHolder.thumbnail.setImageResource(folderItem.iconRes);
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        // The listener keeps the item and the position from bind time.
        view.setOnClickListener(new ChoiceClickListener(this, folderItem, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View j = ViewInflater.inflate(viewGroup, 2131624254, viewGroup, false);
        FolderViewHolder folderViewHolder = new FolderViewHolder(j);
        folderViewHolder.container = (RelativeLayout) j.findViewById(2131428205);
        folderViewHolder.titleText = (TextView) j.findViewById(2131428446);
        folderViewHolder.thumbnail = (ImageView) j.findViewById(2131427858);
        return folderViewHolder;
    }
}
