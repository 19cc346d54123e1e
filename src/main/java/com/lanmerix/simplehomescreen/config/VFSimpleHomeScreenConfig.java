/*
 * Read-only view of the home screen settings: logos, background images and their display time,
 * button and highlight colours, alpha, blur and the left and right feature links, all Parcelable.
 */
package com.lanmerix.simplehomescreen.config;

import android.os.Parcelable;

public interface VFSimpleHomeScreenConfig extends Parcelable {

    VFSimpleHomeScreenLogo[] getLogoImages();
    String[] getBackgroundImages();
    float getImageDuration();

    int getButtonBackgroundColor();

    int getButtonTextColor();

    int getHighlightBackgroundColor();

    int getHighlightTextColor();

    float getButtonAlpha();

    boolean getButtonBlurEnabled();

    VFSimpleHomeScreenFeatureLink[] getFeaturesLeft();

    VFSimpleHomeScreenFeatureLink[] getFeaturesRight();

    /**
     * Returns the colour with button alpha and blur folded into it, ready for binding.
     */
    int getButtonColorDataBind();
    int getButtonHighlightColorDataBind();
}
