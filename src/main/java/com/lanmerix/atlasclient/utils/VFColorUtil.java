/*
 * Calls a color dark when its luminance, weighted 0.299, 0.587 and 0.114 for red, green and blue,
 * is at most half of 255.
 */
package com.lanmerix.atlasclient.utils;

import android.graphics.Color;

public class VFColorUtil {
    public static boolean isColorDark(int color) {
        // Example: pure red gives 0.299×255≈76.2, darkness≈0.70, so it is dark; pure white gives 0
        // and is light.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false;
        } else {
            return true;
        }
    }
}
