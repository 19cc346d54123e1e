/*
 * Helpers for views and colours: isColorDark weighs the RGB channels into a perceived brightness,
 * and viewsOverlapping tests whether two views' on-screen rectangles share area.
 */
package com.lanmerix.Utils;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

public class ResourceUtils {
    public static boolean isColorDark(int color) {
        // Weights 0.299/0.587/0.114 give perceived brightness from 0 to 255, inverted to a
        // darkness from 0 to 1; white (255,255,255) gives 0, and grey 127 gives about 0.502.
        double darkness = 1 - ( 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) ) / 255;
        // Dark means darkness is 0.5 or more, so grey 127 counts as dark and grey 128 (about
        // 0.498) does not.
        return !(darkness < 0.5);
    }

    public static boolean viewsOverlapping(View firstView, View secondView) {
        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];

        //Get the Location of both the Views on screen.
        firstView.getLocationOnScreen(firstPosition);
        secondView.getLocationOnScreen(secondPosition);

        //Create the Rectangle
        Rect rectFirstView = new Rect(firstPosition[0],
                firstPosition[1],
                firstPosition[0] + firstView.getMeasuredWidth(),
                firstPosition[1] + firstView.getMeasuredHeight());
        // Sizes come from the measured width and height, so an unmeasured view gives an empty
        // rectangle that overlaps nothing.
        Rect rectSecondView = new Rect(secondPosition[0],
                secondPosition[1],
                secondPosition[0] + secondView.getMeasuredWidth(),
                secondPosition[1] + secondView.getMeasuredHeight());

        //If intersects, then Views are overlaping.
        return rectFirstView.intersect(rectSecondView);
    }
}
