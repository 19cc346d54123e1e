/*
 * Describes a single raster image by its path and answers size queries and sampled decoding
 * without holding pixels in memory. Each call wraps the stored path in a path-only Uri and hands
 * it to BitmapHelpers, which first looks the path up among the app's assets and otherwise reads it
 * from the filesystem. Two instances are equal when their paths are equal.
 */
package com.lanmerix.image_gallery.old.utils.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lanmerix.image_gallery.utils.BitmapHelpers;

/**
 * Reference a file containing a normal image
 */
public class ImageFileImageSource implements ImageSource {
    private static final long serialVersionUID = 1L;

    private String filePath;

    public ImageFileImageSource(String filePath) {
        this.filePath = filePath;
    }
    public ImageFileImageSource(Uri fpath){
        // Only the path component is kept; any scheme or authority of the Uri is dropped.
        filePath = fpath.getPath();
    }

    @Override
    public int getWidth(Context context) {
        return BitmapHelpers.getImageWidth(context.getResources(), new Uri.Builder().path(filePath).build());
    }

    @Override
    public int getHeight(Context context) {
        return BitmapHelpers.getImageHeight(context.getResources(), new Uri.Builder().path(filePath).build());
    }

    @Override
    public Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight) {
        return BitmapHelpers.decodeSampledBitmapFromUri(context.getResources(), new Uri.Builder().path(filePath).build(), reqWidth, reqHeight);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ImageFileImageSource) {
            ImageFileImageSource otherCasted = (ImageFileImageSource) other;
            return otherCasted.filePath.equals(this.filePath);
        } else
            return false;
    }

    @Override
    public String getType() {
        return "image";
    }
}
