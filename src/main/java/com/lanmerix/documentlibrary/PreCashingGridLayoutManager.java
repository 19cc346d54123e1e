package com.lanmerix.documentlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid manager that lays out items beyond the visible area so they are bound before they scroll
 * into view.
 */
public class PreCashingGridLayoutManager extends GridLayoutManager {

        /**
         * Extra space in pixels laid out past the visible edge.
         */
        private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 800;
        private Context context;
        private int extraLayoutSpace = -1;
    /**
     * Creates a vertical GridLayoutManager
     *
     * @param context      Current context, will be used to access resources.
     * @param spanCount    The number of columns in the grid
     */
    public PreCashingGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
        extraLayoutSpace = DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    /**
     * @param context       Current context, will be used to access resources.
     * @param spanCount     The number of columns in the grid
     * @param orientation   Layout orientation. Should be {@link RecyclerView#HORIZONTAL} or {@link
     *                      RecyclerView#VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public PreCashingGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
        extraLayoutSpace = DEFAULT_EXTRA_LAYOUT_SPACE;
    }

    /**
     * Constructor used when layout manager is set in XML by RecyclerView attribute
     * "layoutManager". If spanCount is not specified in the XML, it defaults to a
     * single column.
     */
    public PreCashingGridLayoutManager(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        extraLayoutSpace = DEFAULT_EXTRA_LAYOUT_SPACE;
    }


    /**
     * A value of zero or less does not disable the extra space; the default is used instead.
     */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    /**
     * RecyclerView uses this value to lay out off-screen items ahead of time. Larger values bind
     * more views earlier and cost more memory.
     */
    @Override protected int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }
}
