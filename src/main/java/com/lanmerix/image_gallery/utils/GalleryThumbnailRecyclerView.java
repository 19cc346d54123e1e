/*
 * A horizontal RecyclerView whose every constructor installs its own LinearLayoutManager, so
 * programmatic smooth scrolls move at the fixed speed set here. Calling setLayoutManager later
 * would replace that manager and lose this speed.
 */
package com.lanmerix.image_gallery.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryThumbnailRecyclerView extends RecyclerView {


    public GalleryThumbnailRecyclerView(Context context) {
        super(context);
        init();
    }

    public GalleryThumbnailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryThumbnailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new CustomLayoutManager(getContext()));
    }

    private class CustomLayoutManager extends LinearLayoutManager {
        private static final float MILLISECONDS_PER_INCH = 80f;
        private Context mContext;

        public CustomLayoutManager(Context context) {
            super(context);
            mContext = context;
            setOrientation(HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            // A new scroller is built for each call; it asks the layout manager for the scroll
            // direction and overrides only the speed.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel (DisplayMetrics displayMetrics) {
                    // Speed is given in milliseconds per pixel: 80 ms per inch divided by screen
                    // density, so at 160 dpi it is 0.5 ms per pixel and a 1000-pixel scroll takes
                    // about 500 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
