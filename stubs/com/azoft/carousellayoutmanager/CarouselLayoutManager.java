// Stand-in for com.azoft.carousellayoutmanager.CarouselLayoutManager (library not served): lays the items
// out along one axis around the centre of the RecyclerView, the centre item on top and the others stacked
// half an item apart (a PostLayoutListener scales and moves each by its distance to the centre), scrolls
// them (endlessly in circle mode) and reports which adapter position is at the centre.
package com.azoft.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 1;

    private final int orientation;
    private final boolean circleLayout;
    /** Scroll state in items: the (fractional) adapter position at the centre. */
    private float layoutPosition;
    /** Size of an item along the scroll axis, from the last layout. */
    private int itemSize;
    private int lastCenterPosition = RecyclerView.NO_POSITION;
    private PostLayoutListener postLayoutListener;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    /** Adapter position of the item nearest the centre, or NO_POSITION when there are no items. */
    public int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0) {
            return RecyclerView.NO_POSITION;
        }
        return getCenterItemPositionFor(count);
    }

    /**
     * How far the given item is from the centre, in pixels along the scroll axis, as a SmoothScroller's
     * calculateDyToMakeVisible counts it (negative when the item is after the centre).
     */
    protected int getOffsetForCurrentView(View view) {
        return -Math.round(distanceInItems(getPosition(view)) * spacing());
    }

    /** Pixels to scroll so that the item nearest the centre is exactly there. */
    int getOffsetToCenter() {
        return Math.round((Math.round(layoutPosition) - layoutPosition) * spacing());
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation != VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        layoutPosition = position;
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        float direction = Math.signum(distanceInItems(targetPosition));
        return orientation == VERTICAL ? new PointF(0, direction) : new PointF(direction, 0);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            lastCenterPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (!circleLayout) {
            layoutPosition = Math.max(0, Math.min(count - 1, layoutPosition));
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(getCenterItemPositionFor(count));
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemSize = orientation == VERTICAL ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first);
        detachAndScrapView(first, recycler);
        fill(recycler, count);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0 || getChildCount() == 0 || delta == 0) {
            return 0;
        }
        float target = layoutPosition + delta / (float) spacing();
        if (circleLayout) {
            layoutPosition = target % count;
        } else {
            float clamped = Math.max(0, Math.min(count - 1, target));
            delta -= Math.round((target - clamped) * spacing());
            layoutPosition = clamped;
        }
        fill(recycler, count);
        return delta;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int extent = orientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int half = (int) Math.ceil((extent / 2f + itemSize) / spacing());
        int center = Math.round(layoutPosition);
        int from = center - half;
        int to = center + half;
        if (circleLayout && to - from + 1 > count) {
            // every adapter position once, at its place nearest the centre
            from = center - (count - 1) / 2;
            to = from + count - 1;
        }
        // farthest first, so that the centre item is drawn on top
        List<Integer> order = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            if (circleLayout || (i >= 0 && i < count)) {
                order.add(i);
            }
        }
        order.sort((a, b) -> Float.compare(Math.abs(b - layoutPosition), Math.abs(a - layoutPosition)));
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        for (int i : order) {
            View child = recycler.getViewForPosition(circleLayout ? Math.floorMod(i, count) : i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float diff = i - layoutPosition;
            int shift = Math.round(diff * spacing());
            int left = centerX - width / 2 + (orientation == VERTICAL ? 0 : shift);
            int top = centerY - height / 2 + (orientation == VERTICAL ? shift : 0);
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            ItemTransformation t = postLayoutListener == null ? null : postLayoutListener.transformChild(child, diff, orientation);
            child.setScaleX(t == null ? 1f : t.scaleX);
            child.setScaleY(t == null ? 1f : t.scaleY);
            child.setTranslationX(t == null ? 0f : t.translationX);
            child.setTranslationY(t == null ? 0f : t.translationY);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        final int centerPosition = getCenterItemPositionFor(count);
        if (centerPosition != lastCenterPosition) {
            lastCenterPosition = centerPosition;
            postOnAnimation(() -> {
                for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                    listener.onCenterItemChanged(centerPosition);
                }
            });
        }
    }

    private int getCenterItemPositionFor(int count) {
        int position = Math.round(layoutPosition);
        return circleLayout ? Math.floorMod(position, count) : Math.max(0, Math.min(count - 1, position));
    }

    /** Items from the centre to the position, the shorter way round in circle mode. */
    private float distanceInItems(int position) {
        float distance = position - layoutPosition;
        int count = getItemCount();
        if (circleLayout && count > 0) {
            distance = ((distance % count) + count) % count;
            if (distance > count / 2f) {
                distance -= count;
            }
        }
        return distance;
    }

    /** Distance between the centres of neighbouring items: half an item. */
    private int spacing() {
        return Math.max(1, itemSize / 2);
    }

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }
}
