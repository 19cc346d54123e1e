package com.lanmerix.parallax_imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background image view of the simple home screen (activity_simple_home_screen). The screen loads
 * its slideshow images into it with Picasso and tells the two views apart by id; nothing else of
 * it is used, so it draws like a plain image view.
 */
public class ParallaxImageView extends AppCompatImageView {

    public ParallaxImageView(Context context) {
        super(context);
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
