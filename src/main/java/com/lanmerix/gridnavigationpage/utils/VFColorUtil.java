/*
 * Reports a color as dark when its weighted RGB brightness is at most half of full scale.
 */
package com.lanmerix.gridnavigationpage.utils;

import android.graphics.Color;

public class VFColorUtil {
    public static boolean isColorDark(int color){
        double darkness = 1-(0.299*Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;
        return !(darkness < 0.5);
    }
}
