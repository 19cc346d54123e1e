/*
 * Callback for a newly triggered marker in the AR browser, receiving its semantic product feature,
 * the product model and the list of product variation actions.
 */
package com.lanmerix.arbrowser;

import com.lanmerix.arbrowser.semanticproductbasic.models.config.VFSemanticProductBasicFeature;
import com.lanmerix.arbrowser.semanticproductbasic.models.models.VFSemanticProductBasicModel;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;

import java.util.List;

public interface OnArBrowserEventListener {
    void onArBrowserTriggeredNewMarker(VFSemanticProductBasicFeature feature, VFSemanticProductBasicModel model, List<VFProductVariationAction> productVariationActions);
}
