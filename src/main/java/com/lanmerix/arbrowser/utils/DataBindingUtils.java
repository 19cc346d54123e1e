/*
 * Static helpers for views. One resolves an image token to the absolute path of its single-file
 * atlas item; the other loads a feature by token from a view's Activity and shows a toast when
 * loading fails.
 */
package com.lanmerix.arbrowser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.Toast;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;

import java.util.List;

public class DataBindingUtils {
    public static String ImagePathFromToken(String imageToken)
    {
        // An empty string, not null, is the result on every miss: blank token, no manifest items,
        // or no item with that token.
        if (imageToken == null || imageToken.equals(""))
            return "";

        List<VFManifestItem> manifestItems = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));

        if (manifestItems == null || manifestItems.size() == 0)
            return "";

        VFManifestItem matchingManifestItem = null;

        // The first item whose token matches wins; later duplicates are ignored.
        for (int i = 0; i < manifestItems.size(); i++) {
            VFManifestItem iterationManifestItem = manifestItems.get(i);
            if (iterationManifestItem.getToken().equals(imageToken)) {
                matchingManifestItem = iterationManifestItem;
                break;
            }
        }

        if (matchingManifestItem == null)
            return "";

        // The cast assumes the matching item's wrapper is a VFSingleFileAtlasItemWrapper.
        return ((VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), matchingManifestItem, VFStaticSetupHelper.applicationContext)).getAbsoluteSingleFilePath();
    }

    public static void onFeatureLinkClick(View view, String featureToken)
    {
        // getActivity may yield null here, and that value is passed to the loader as is.
        boolean loadSuccess = VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), featureToken, getActivity(view));
        if (loadSuccess == false) {
            Toast.makeText(view.getContext(), "The selected feature will be available in the next version.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found, and returns null when the chain
     * ends first, as with an application context.
     */
    private static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
