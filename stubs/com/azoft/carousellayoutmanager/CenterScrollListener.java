// Stand-in for com.azoft.carousellayoutmanager.CenterScrollListener (library not served): when a
// RecyclerView with a CarouselLayoutManager stops scrolling, it scrolls the nearest item to the centre.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        int delta = ((CarouselLayoutManager) layoutManager).getOffsetToCenter();
        if (delta == 0) {
            return;
        }
        if (layoutManager.canScrollVertically()) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }
}
