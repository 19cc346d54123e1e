package com.lanmerix.imagemap.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

public class CustomImageLoader {
    public static String ANCHOR_FRONT = "front";
    public static String ANCHOR_CENTER = "center";
    public static String ANCHOR_BACK = "back";

    /**
     * Decodes in two passes. The first reads only the image size, and the second decodes at a
     * power-of-two sample size. The result is null if the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode decodeFile allocates no pixels and returns null. It only fills
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decode would also return null.
        options.inJustDecodeBounds = false;
        options.inMutable = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadAnchoredBitmap(String path, int reqWidth, int reqHeight, int rawWidth, int rawHeight, String anchor) {
        return null;
    }

    /**
     * Doubles the sample size until half of each dimension, divided by it, fits the request. One
     * side stays above the request and neither exceeds about twice it. For example, 4000x3000 with
     * a 500x500 request gives 4, decoding to 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Height comes before width in the parameters. The image covers the whole target and the
     * overflow is cropped equally on both sides.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // For example, a 200x100 source into 100x100 gives xScale 0.5 and yScale 1. Scale 1 leaves
        // 200x100, so left is -50 and 50 px are cut from each side.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }

}
