/*
 * Read-only gallery settings: the data set, which views show, title, colors, grid column count and
 * equal cell sizing; extending Parcelable lets the settings travel inside an Intent or Bundle.
 */
package com.lanmerix.image_gallery.config;

import android.os.Parcelable;

import com.lanmerix.image_gallery.model.GalleryDataSet;

public interface GalleryConfig extends Parcelable {

    GalleryDataSet getDataSet();
    boolean isCollectionViewShown();
    boolean isThumbnailsViewShown();
    boolean isPageIndicatorShown();
    String getTitle();
    int getMenuBackgroundColor();
    int getMenuTintColor();
    int getViewBackgroundColor();
    int getTextColor();
    int getCollectionViewColumnCount();
    boolean isEqualCollectionSize();
}
