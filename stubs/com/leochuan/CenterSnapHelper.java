// Stand-in for com.leochuan.CenterSnapHelper (not served): for a ViewPagerLayoutManager, a fling scrolls
// to an item and a stopped scroll is finished so that the nearest item is the current one, centred.
package com.leochuan;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView recyclerView;
    private Scroller scroller;

    private final RecyclerView.OnScrollListener snapOnIdle = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapBy(0);
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(snapOnIdle);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
            // Any fling listener already set on the RecyclerView is replaced here. The library's
            // helper instead throws IllegalStateException, as androidx SnapHelper does.
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(snapOnIdle);
            snapBy(0);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return false;
        }
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        boolean horizontal = layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        // how far the fling would carry, in items
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        float pixels = horizontal ? scroller.getFinalX() : scroller.getFinalY();
        scroller.abortAnimation();
        snapBy(Math.round(pixels * layoutManager.moveSpeed / layoutManager.getInterval()));
        return true;
    }

    private void snapBy(int items) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        int pixels = layoutManager.pixelsToItem(items);
        if (pixels == 0) {
            return;
        }
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            recyclerView.smoothScrollBy(pixels, 0);
        } else {
            recyclerView.smoothScrollBy(0, pixels);
        }
    }
}
