/*
 * WebView that keeps touch gestures for itself instead of letting scrolling parents take them
 * over.
 */
package com.lanmerix.inappbrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView doesn't do well with parent view scrolling.
 * This webView prevents scrolling cancelation
 */
public class TouchyWebView extends WebView {
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs on every touch event, so a parent ViewGroup cannot intercept a gesture the
        // page has already begun to scroll.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
