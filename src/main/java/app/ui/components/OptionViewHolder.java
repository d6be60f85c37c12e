/*
 * Holds the label and check-mark views of one option row in ItemListAdapter's kind-0 list, which
 * toggles the check mark on each bind; below API 26 the row is also made focusable explicitly.
 */
package app.ui.components;

import androidx.recyclerview.widget.RecyclerView;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View checkMark;

    public OptionViewHolder(View view) {
        super(view);
        if (Build.VERSION.SDK_INT < 26) {
            view.setFocusable(true);
        }
        this.titleView = (TextView) view.findViewById(2131427672);
        this.checkMark = view.findViewById(2131427631);
    }
}
