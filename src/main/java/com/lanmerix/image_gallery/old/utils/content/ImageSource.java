package com.lanmerix.image_gallery.old.utils.content;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Abstraction for images, that does not requires image to be in memory (i.e. can reference data as uris, assent names, etc..)
 */
public interface ImageSource extends Serializable {
    /**
     * Each call may open and read the referenced content, so calls can be slow.
     */
    int getWidth(Context context);
    int getHeight(Context context);
    Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight);
    boolean equals(Object other);
    /**
     * The shown implementations return "image" or "pdf".
     */
    String getType();
}
