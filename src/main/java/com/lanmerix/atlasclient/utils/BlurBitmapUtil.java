package com.lanmerix.atlasclient.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: a horizontal and a vertical box pass of the given radius over each
 * ARGB channel. The source bitmap is left unchanged.
 */
public class BlurBitmapUtil {

    /**
     * Returns a blurred copy; radius 0 (or less) returns an unblurred copy.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }

        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);

        boxPass(pixels, buffer, width, height, radius, 1, width);
        boxPass(buffer, pixels, height, width, radius, width, 1);

        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each run of length `length` (pixels `step` apart) over a window of 2 * radius + 1,
     * clamping at the edges. Runs start `runStep` apart; there are `runs` of them.
     */
    private static void boxPass(int[] in, int[] out, int length, int runs, int radius, int step, int runStep) {
        int window = 2 * radius + 1;
        for (int run = 0; run < runs; run++) {
            int start = run * runStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[start + clamp(i - radius, length) * step];
                int entering = in[start + clamp(i + radius + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
