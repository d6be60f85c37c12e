/*
 * Holds a text label and a background container for one list item, both found by id once when the
 * holder is created.
 */
package app.adapter;

import android.view.View;

import cydaza.pro.R;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final TextView labelView;
    public final RelativeLayout container;

    public LabelViewHolder(View itemView) {
        super(itemView);
        labelView = itemView.findViewById(2131428443);
        container = itemView.findViewById(R.id.rl_background_transparent);
    }
}
