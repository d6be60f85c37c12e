/*
 * Looks up the clickable row container and the text label of one device entry, which ListAdapter
 * fills in viewType 0 and wires to ClickHandler mode 1.
 */
package app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;
import cydaza.pro.R;

public final class RelativeHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout containerView;
    public final TextView labelView;

    public RelativeHolder(@NonNull View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.rl_ev);
        labelView = itemView.findViewById(R.id.des_ev);
    }
}
