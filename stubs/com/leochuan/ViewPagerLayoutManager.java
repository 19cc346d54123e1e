// Stand-in for com.leochuan.ViewPagerLayoutManager (a fork of ViewPagerLayoutManager; not served): a
// LinearLayoutManager replaced by a pager that places each item by its offset from the current one
// (subclasses say where), scrolls by offset (endlessly when infinite) and reports each layout pass.
package com.leochuan;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

public abstract class ViewPagerLayoutManager extends LinearLayoutManager {
    /** Scroll state in the subclass's units: the current item sits at offset 0, item i at i * interval - offset. */
    float offset;
    float moveSpeed = 1f;
    private boolean infinite;
    private int maxVisibleItemCount = -1;
    private OnLayoutListener onLayoutListener;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Offset between neighbouring items. */
    protected abstract float getInterval();

    /** Measures nothing; puts the attached, measured child where an item at this offset belongs. */
    protected abstract void layoutItem(View child, float targetOffset);

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        this.maxVisibleItemCount = maxVisibleItemCount;
        requestLayout();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    /** Pixels scrolled times moveSpeed give the change of offset. */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    /** Adapter position of the current (centred) item. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        int position = Math.round(offset / getInterval());
        return infinite ? Math.floorMod(position, count) : Math.max(0, Math.min(count - 1, position));
    }

    /** Pixels to scroll from here to the item that is `items` items after the current one. */
    int pixelsToItem(int items) {
        float target = (Math.round(offset / getInterval()) + items) * getInterval();
        return Math.round((target - offset) / moveSpeed);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * getInterval();
        requestLayout();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (!infinite) {
            offset = Math.max(0, Math.min((state.getItemCount() - 1) * getInterval(), offset));
        }
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return getOrientation() == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return getOrientation() == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int pixels, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || pixels == 0 || moveSpeed == 0) {
            return 0;
        }
        float target = offset + pixels * moveSpeed;
        if (infinite) {
            offset = target % (count * getInterval());
        } else {
            float clamped = Math.max(0, Math.min((count - 1) * getInterval(), target));
            pixels -= Math.round((target - clamped) / moveSpeed);
            offset = clamped;
        }
        fill(recycler, count);
        return pixels;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        Set<Integer> before = new HashSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            before.add(getPosition(getChildAt(i)));
        }
        detachAndScrapAttachedViews(recycler);
        int visible = maxVisibleItemCount > 0 ? maxVisibleItemCount : 5;
        if (infinite) {
            visible = Math.min(visible, count);
        }
        // added in position order, so the current item is child visible / 2
        int from = Math.round(offset / getInterval()) - visible / 2;
        int appeared = 0;
        for (int i = from; i < from + visible; i++) {
            if (!infinite && (i < 0 || i >= count)) {
                continue;
            }
            int position = infinite ? Math.floorMod(i, count) : i;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutItem(child, i * getInterval() - offset);
            if (!before.remove(position)) {
                appeared++;
            }
        }
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        if (onLayoutListener != null) {
            onLayoutListener.onLayout(appeared, before.size());
        }
    }

    public interface OnLayoutListener {
        void onLayout(int appearCount, int disappearCount);
    }
}
