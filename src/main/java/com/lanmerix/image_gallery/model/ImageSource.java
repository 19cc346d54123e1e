/*
 * Declares a parcelable image that reports its pixel width and height, gives a path to load it
 * from, and decodes a bitmap for a requested size.
 */
package com.lanmerix.image_gallery.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

public interface ImageSource extends Parcelable {

    @Override
    boolean equals(Object o);

    int getWidth(Context context);

    int getHeight(Context context);

    String getImagePath();

    Bitmap decodeSampledBitmap(Context context, int reqWidth, int reqHeight);
}
