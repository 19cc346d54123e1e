// Stand-in for com.daimajia.swipe.SwipeLayout (SwipeLayout 1.2.0 needs android.support at run time): a
// FrameLayout whose last child (the surface) can be dragged to the left, when swiping is enabled, to show
// the first child (the bottom view) up to that child's width; close() slides the surface back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Only one swipe is handled here: the last child slides left over the first. The library's
 * SwipeLayout also offers drag edges, show modes and swipe listeners through setDragEdge,
 * setShowMode and addSwipeListener, and this stub has none of them.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    /** There are no swipe listeners in this stand-in, so notify changes nothing. */
    public void close(boolean smooth, boolean notify) {
        settle(0, smooth);
    }

    private View surface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void settle(float translation, boolean smooth) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        surface.animate().cancel();
        if (smooth) {
            // Settling is a plain 200 ms view animation here, where the library's layout moves the
            // surface with a ViewDragHelper.
            surface.animate().translationX(translation).setDuration(200).start();
        } else {
            surface.setTranslationX(translation);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return super.onTouchEvent(ev);
        }
        int range = getChildAt(0).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = surface().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    surface().setTranslationX(Math.max(-range, Math.min(0, downTranslation + dx)));
                }
                return true;
            default:
                if (dragging) {
                    // open when dragged past half of the bottom view, else back to closed
                    settle(surface().getTranslationX() < -range / 2f ? -range : 0, true);
                }
                dragging = false;
                return true;
        }
    }
}
