// Stand-in for eightbitlab.com.blurview.BlurViewFacade (BlurView, not served): the settings chain returned
// by BlurView.setupWith.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade windowBackground(Drawable windowBackground);

    BlurViewFacade blurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade blurRadius(float radius);
}
