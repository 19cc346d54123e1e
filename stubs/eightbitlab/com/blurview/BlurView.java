// Stand-in for eightbitlab.com.blurview.BlurView (not served): a FrameLayout that draws its overlay colour
// over what lies behind it, under its children. The blur of the root's content is left out (RenderScript
// does not run on the JVM); the settings are kept.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private int overlayColor = Color.TRANSPARENT;
    ViewGroup rootView;
    Drawable windowBackground;
    BlurAlgorithm blurAlgorithm;
    float blurRadius;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        invalidate();
        return this;
    }

    public BlurViewFacade setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade windowBackground(Drawable windowBackground) {
        this.windowBackground = windowBackground;
        return this;
    }

    @Override
    public BlurViewFacade blurAlgorithm(BlurAlgorithm algorithm) {
        this.blurAlgorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade blurRadius(float radius) {
        this.blurRadius = radius;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
