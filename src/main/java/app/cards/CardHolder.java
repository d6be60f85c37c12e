/*
 * Holds the views of one channel card, so the adapter can bind the card without searching its
 * layout again.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cydaza.pro.R;

/** A channel card with logo (MultiTypeAdapter view type 2, EPG channel lists). */
public final class CardHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView imageView;
    public final TextView titleView;
    public final View indicatorView;

    public CardHolder(View view) {
        // Each lookup returns null if the inflated layout lacks that id, so the layout must define
        // all four.
        super(view);
        this.container = view.findViewById(R.id.ll_home_cat);
        this.imageView = view.findViewById(R.id.iv_home_cat);
        this.titleView = view.findViewById(R.id.tv_home_cat);
        this.indicatorView = view.findViewById(R.id.view_home_cat_indicator);
    }
}
