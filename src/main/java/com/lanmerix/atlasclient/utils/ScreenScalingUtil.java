/*
 * Scales layout values from a 414 by 736 portrait reference design to the current display. The
 * width and height factors divide a display side, chosen by orientation, by the reference width or
 * height. Each factor is then multiplied by how the display's aspect ratio compares with 9:16 in
 * portrait or 16:9 in landscape. scaleWidthValue and scaleHeightValue apply these factors and
 * round to whole pixels.
 */
package com.lanmerix.atlasclient.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenScalingUtil {

    /**
     * 9:16 is the reference aspect; the landscape value is its inverse, 16/9.
     */
    private static float DEFAULT_ASPECT_RATIO_PORTRAIT = 9f / 16;
    private static float DEFAULT_ASPECT_RATIO_LANDSCAPE = 1.0f / DEFAULT_ASPECT_RATIO_PORTRAIT;

    // Reference design screen size in portrait
    private static float DEFAULT_SCREEN_WIDTH = 414f;
    private static float DEFAULT_SCREEN_HEIGHT = 736f;

    /**
     * These equal Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE, though the methods
     * here compare with the Configuration constants directly.
     */
    public static int ORIENTATION_PORTRAIT = 1;
    public static int ORIENTATION_LANDSCAPE = 2;

    public static float getWidthScalingFactor(Context context){

        float designWidth = DEFAULT_SCREEN_WIDTH;
        float widthFactor;

        // In landscape the height pixels are used, so the factor follows the side that was
        // horizontal in portrait. Example: portrait 1080x1920 gives 1080/414 = 2.609, times an
        // aspect factor of 1, so scaleWidthValue(100) is 261.
        if(getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
            widthFactor =  ((float)getDisplayMetrics(context).widthPixels / designWidth);
        }
        else{
            widthFactor =  ((float)getDisplayMetrics(context).heightPixels / designWidth);
        }

        widthFactor = widthFactor * getAspectRatioFactor(context);

        return widthFactor;
    }

    public static float getHeightScalingFactor(Context context){

        float designHeight = DEFAULT_SCREEN_HEIGHT;
        float heightFactor;

        if(getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
            heightFactor =  ((float)getDisplayMetrics(context).heightPixels / designHeight);
        }
        else{
            heightFactor =  ((float)getDisplayMetrics(context).widthPixels / designHeight);
        }

        heightFactor = heightFactor * getAspectRatioFactor(context);

        return heightFactor;
    }

    /**
     * Display width over height, divided by the reference ratio for the orientation. A 1080x2340
     * portrait display gives 0.4615 / 0.5625 = 0.82, which shrinks both factors; a 1080x1920
     * display gives exactly 1.
     */
    public static float getAspectRatioFactor(Context context){
        float aspectRatio = (float)getDisplayMetrics(context).widthPixels / (float)getDisplayMetrics(context).heightPixels;
        if(getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
            aspectRatio = aspectRatio / DEFAULT_ASPECT_RATIO_PORTRAIT;
        }
        else{
            aspectRatio = aspectRatio / DEFAULT_ASPECT_RATIO_LANDSCAPE;
        }
        return aspectRatio;
    }

    public static int scaleHeightValue(Context context, float height){
        return Math.round(height * getHeightScalingFactor(context));
    }

    public static int scaleWidthValue(Context context, float width){
        return Math.round(width * getWidthScalingFactor(context));
    }

    /**
     * Only ORIENTATION_PORTRAIT sends the scaling methods to their portrait branch; every other
     * result takes the landscape one.
     */
    public static int getScreenOrientation(Context context)
    {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;

        // if the orientation is undefined, derive it from the display dimensions
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            orientation = context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                // When the configuration gives no orientation, the display decides: narrower than
                // tall is portrait, and a square display counts as landscape.
                if (dm.widthPixels < dm.heightPixels) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }

        return orientation;
    }

    public static DisplayMetrics getDisplayMetrics(Context context){
        return context.getResources().getDisplayMetrics();
    }

}
