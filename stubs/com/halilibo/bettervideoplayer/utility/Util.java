// Stand-in for com.halilibo.bettervideoplayer.utility.Util (BetterVideoPlayer, not served).
package com.halilibo.bettervideoplayer.utility;

import android.graphics.Color;

public class Util {
    /** Dark when the colour's perceived brightness (0.299 R + 0.587 G + 0.114 B) is below half. */
    public static boolean isColorDark(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.5;
    }
}
