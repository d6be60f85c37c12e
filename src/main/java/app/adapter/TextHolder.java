/*
 * Looks up the title text and the divider of one category row; TextListAdapter shows the divider
 * only under the selected row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;
import cydaza.pro.R;

public final class TextHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View dividerView;

    public TextHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_txt_player_lang);
        dividerView = itemView.findViewById(R.id.view_txt_player_tab);
    }
}
