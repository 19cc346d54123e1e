/*
 * Plain holder pairing a bookmarked product variation action with the feature it belongs to;
 * BookmarkProductVariationHelper fills it, and either field stays null when its lookup found
 * nothing.
 */
package com.lanmerix.arbrowser.utils;

import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;

public class BookmarkItem {
    private VFProductVariationAction productVariation;
    private VFFeatureItem featureInfo;

    public BookmarkItem() {

    }

    public VFProductVariationAction getProductVariation() {
        return productVariation;
    }

    public void setProductVariation(VFProductVariationAction productVariation) {
        this.productVariation = productVariation;
    }

    public VFFeatureItem getFeatureInfo() {
        return featureInfo;
    }

    public void setFeatureInfo(VFFeatureItem featureInfo) {
        this.featureInfo = featureInfo;
    }
}
