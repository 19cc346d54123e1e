/*
 * Makes a blurred, downscaled copy of a view or a bitmap. The view overload first draws the view
 * into an ARGB_8888 bitmap. The bitmap overload shrinks it to 40% per side and runs RenderScript's
 * intrinsic blur over the smaller copy.
 */
package com.lanmerix.simplehomescreen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurBuilder {
    /**
     * Each side is multiplied by this and rounded, e.g. 1080x1920 becomes 432x768, so the returned
     * bitmap is smaller than its source.
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Radius in pixels of the scaled image; ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    private static final float BLUR_RADIUS = 7.5f;

    public static Bitmap blur(View v) {
        return blur(v.getContext(), getScreenshot(v));
    }

    public static Bitmap blur(Context ctx, Bitmap image) {
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // An output bitmap of the same size and config as the scaled input, which the blur result
        // is copied into.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(ctx);
        // U8_4 is four unsigned bytes per pixel, matching the 32-bit bitmaps used here.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // A new RenderScript context and script are built on every call, so all four objects are
        // destroyed before returning.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    private static Bitmap getScreenshot(View v) {
        // The view must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }
}
