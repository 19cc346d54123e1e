/*
 * A GridLayoutManager that lays out an extra band of pixels beyond the visible area, so items just
 * off screen are built before they scroll in; the band is 800 px unless set to another positive
 * value.
 */
package com.lanmerix.magazinepage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCashingGridLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 800;
    /**
     * Each constructor overwrites the -1 with the default, so the field starts at 800.
     */
    private int extraLayoutSpace = -1;
    private Context context;

    public PreCashingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
        extraLayoutSpace = DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    public PreCashingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
        extraLayoutSpace = DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    public PreCashingGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        extraLayoutSpace = DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }
}
