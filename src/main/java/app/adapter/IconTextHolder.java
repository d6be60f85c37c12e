/*
 * Looks up the check icon, name label and clickable row of one server entry once when the row view
 * is created, so MultiTypeAdapter's mode 0 bind can reuse them.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;
import cydaza.pro.R;

public final class IconTextHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView labelView;
    public final LinearLayout containerView;

    public IconTextHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_server_checked);
        labelView = itemView.findViewById(R.id.tv_server_name);
        containerView = itemView.findViewById(R.id.ll_server);
    }
}
