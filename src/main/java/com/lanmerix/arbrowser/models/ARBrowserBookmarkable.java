/*
 * Wraps a product feature and one of its product variations as a bookmarkable item, so bookmark
 * code can read title, description, image, link and keys from them. Title and variation text both
 * come from the variation's name, the identifier and link from the variation, and the feature
 * token from the feature. Every getter dereferences its field, so both must be set.
 */
package com.lanmerix.arbrowser.models;

import com.lanmerix.arbrowser.semanticproductbasic.models.config.VFSemanticProductBasicFeature;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;

import java.util.List;

public class ARBrowserBookmarkable extends VFBookmarkableItem {

    private VFFeature feature;
    private VFProductVariationAction productVariationAction;

    public ARBrowserBookmarkable(VFFeature feature, VFProductVariationAction productVariationAction) {
        this.feature = feature;
        this.productVariationAction = productVariationAction;
    }

    public VFFeature getFeature() {
        return feature;
    }

    public void setFeature(VFFeature feature) {
        this.feature = feature;
    }

    public VFProductVariationAction getProductVariationAction() {
        return productVariationAction;
    }

    public void setProductVariationAction(VFProductVariationAction productVariationAction) {
        this.productVariationAction = productVariationAction;
    }

    @Override
    public String getBookmarkTitle() {
        return this.productVariationAction.getName();
    }

    @Override
    public String getBookmarkDescription() {
        // The feature must be a VFSemanticProductBasicFeature, otherwise the cast throws
        // ClassCastException.
        return ((VFSemanticProductBasicFeature)this.feature).getSemanticProductBasicModel().getSubtitle();
    }

    @Override
    public String getBookmarkImagePath() {

        // Scans the app's feature items for the one whose token matches this feature and returns
        // its preview image path; with no match the result is an empty string.
        VFFeatureItem myItem = null;
        List<VFFeatureItem> list = VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        for (VFFeatureItem itemX : list) {
            if (itemX.getToken().equals(this.feature.getToken())) {
                myItem = itemX;
                break;
            }
        }

        if ( myItem != null ) {
            return myItem.getPreviewImageUrlPath();
        }

        return "";
    }

    @Override
    public String getFeatureToken() {
        return this.feature.getToken();
    }

    @Override
    public String getIdentifier() {
        return this.productVariationAction.getIdentifier();
    }

    @Override
    public String getBookmarkVariation() {
        return this.productVariationAction.getName();
    }

    @Override
    public String getBookmarkURL() {
        return this.productVariationAction.getOverrideLink();
    }
}
