// Stand-in for material's CarouselLayoutManager (not served here): its items lie in one
// horizontal row; refreshKeylineState() is a posted refresh step.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Extends LinearLayoutManager here; material's CarouselLayoutManager extends
 * RecyclerView.LayoutManager directly.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    public CarouselLayoutManager() {
        super(HORIZONTAL);
    }

    /** The posted refresh step; RecyclerView lays the row out again on its own. */
    public void refreshKeylineState() {
    }
}
