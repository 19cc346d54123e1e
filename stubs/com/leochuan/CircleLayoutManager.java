// Stand-in for com.leochuan.CircleLayoutManager (not served): a horizontal wheel; the items sit on a
// circle whose top is the middle of the RecyclerView, angleInterval degrees apart, each turned with its
// angle; scrolling turns the wheel.
package com.leochuan;

import android.content.Context;
import android.view.View;

public class CircleLayoutManager extends ViewPagerLayoutManager {
    private int angleInterval = 30;

    public CircleLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setAngleInterval(int angleInterval) {
        this.angleInterval = angleInterval;
        requestLayout();
    }

    @Override
    protected float getInterval() {
        return angleInterval;
    }

    @Override
    protected void layoutItem(View child, float angle) {
        int width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        // radius at which neighbouring items just touch
        double half = Math.toRadians(angleInterval) / 2;
        double radius = Math.sin(half) > 0.01 ? width / (2 * Math.sin(half)) : width;
        double radians = Math.toRadians(angle);
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + (int) Math.round(radius * Math.sin(radians));
        int centerY = getPaddingTop() + height / 2 + (int) Math.round(radius * (1 - Math.cos(radians)));
        layoutDecoratedWithMargins(child, centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        child.setRotation(angle);
    }
}
