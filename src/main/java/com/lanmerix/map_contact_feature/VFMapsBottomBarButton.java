/*
 * Compound button for the map bottom bar. Every constructor inflates the same layout into this
 * view. Each accessor then looks its child up by id on every call rather than caching it, so the
 * layout must define textView_bottomText, bottomBar_indicator and imageView_bottomBarIcon.
 */
package com.lanmerix.map_contact_feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmerix.codebase.R;

public class VFMapsBottomBarButton extends LinearLayout {

    public VFMapsBottomBarButton(Context context ) {
        super(context);
        this.init();
    }

    public VFMapsBottomBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public VFMapsBottomBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is what lets the findViewById calls below find them.
        inflate(this.getContext(), R.layout.bottombar_button_layout, this);
    }

    public void setText(String text) {

        ((TextView) findViewById(R.id.textView_bottomText)).setText(text);

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setIndicatorVisibility(int visibility) {

        findViewById(R.id.bottomBar_indicator).setVisibility(visibility);

    }

    public int getIndicatorVisbility() {

        return findViewById(R.id.bottomBar_indicator).getVisibility();

    }

    public View getIndicator() {

        return findViewById(R.id.bottomBar_indicator);

    }

    public ImageView getIconView() {

        return (ImageView)findViewById(R.id.imageView_bottomBarIcon);

    }

    public void setTextColor(int color) {

        ((TextView)findViewById(R.id.textView_bottomText)).setTextColor(color);

    }

}
