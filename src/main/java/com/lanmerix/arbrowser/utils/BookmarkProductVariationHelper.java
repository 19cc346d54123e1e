/*
 * Turns the stored bookmark identifiers into BookmarkItem objects.
 * getBookmarkItemsFromCurrentBookmarks loads all actions of the current app once and keeps the
 * product variation ones. Then, for each bookmarked identifier, it looks up the matching action in
 * that list and queries the feature info separately.
 */
package com.lanmerix.arbrowser.utils;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BookmarkProductVariationHelper {
    public BookmarkProductVariationHelper() {

    }

    public List<BookmarkItem> getBookmarkItemsFromCurrentBookmarks(){
        List<BookmarkItem> bookmarks = new ArrayList<>();

        // A null result leaves the filtered list empty, so every bookmark ends up without a
        // variation.
        List<VFBaseAction> appActions = VFAppQuery.getAllActionsOfAppWithToken(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));
        List<VFProductVariationAction> productVariationActions = new ArrayList<>();
        if(appActions != null) {
            for (VFBaseAction action : appActions) {
                // The cast relies on every action of type "product_variation" being a
                // VFProductVariationAction.
                if (action.getActionType().equals("product_variation")) {
                    productVariationActions.add((VFProductVariationAction) action);
                }
            }
        }

        // Iteration follows HashSet order, so the returned list has no stable order.
        HashSet<String> bookmarkIdentifiers = VFBookmarkManager.getInstance().getBookmarks("VFARBrowserFeature.BookmarkIdentifier");
        if(bookmarkIdentifiers != null) {
            Iterator it = bookmarkIdentifiers.iterator();
            while (it.hasNext()) {
                BookmarkItem bookmarkItem = new BookmarkItem();

                String productVariationIdentifier = (String) it.next();

                VFProductVariationAction variation = getProductVariationForBookmark(productVariationIdentifier, productVariationActions);
                if(variation != null) {
                    bookmarkItem.setProductVariation(variation);
                }

                VFFeatureItem feature = getFeatureInfoForProductVariationIdentifier(productVariationIdentifier);
                if(feature != null) {
                    bookmarkItem.setFeatureInfo(feature);
                }

                // Added even when neither lookup matched, leaving both fields null.
                bookmarks.add(bookmarkItem);
            }
        }

        return bookmarks;
    }

    /**
     * Linear scan returning the first action whose identifier equals the bookmark id, or null.
     */
    private VFProductVariationAction getProductVariationForBookmark(String productVariationIdentifier, List<VFProductVariationAction> actions){
        if(actions != null) {
            for (VFProductVariationAction action : actions) {
                if (action.getIdentifier().equals(productVariationIdentifier)) {
                    return action;
                }
            }
        }
        return null;
    }

    private VFFeatureItem getFeatureInfoForProductVariationIdentifier(String productVariationIdentifier){
        // One query per bookmark, keyed by the app token and the action identifier.
        VFFeatureItem featureInfo = VFAppQuery.getFeatureInfoWithBaseActionWithIdentifier(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), productVariationIdentifier);
        return featureInfo;
    }
}
