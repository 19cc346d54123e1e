package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web panorama tour item. Its entry page is named by the "html_index" key in the item's meta JSON.
 */
public class VFWebPanoTourItemWrapper extends VFBaseAtlasItemWrapper {

    /**
     * VFWebPanoTourItemWrapper is a constructor that takes a VFManifestItem, a target token, and a
     * Context as parameters, and passes them to the super constructor.
     * @param atlasItem The item in the Atlas database that this wrapper is wrapping.
     * @param targetToken The token of the target that this item is for.
     * @param applicationContext The context of the application.
     */
    public VFWebPanoTourItemWrapper(VFManifestItem atlasItem, String targetToken, Context applicationContext) {
        super(atlasItem, targetToken, applicationContext);
    }

    /**
     * If the atlas item root path exists, then check if the meta json file exists, then check if the
     * preview image exists, and if all of those are true, then return true
     *
     * @return Whether the atlas item exists.
     */
    @Override
    public boolean isAtlasItemExists() {
        // The checks run in order and stop at the first failure. The meta JSON must exist before
        // the preview image is considered.
        if(! atlasItemRootPathExists()){
            return false;
        }
        if(! atlasItemMetaJsonFileExists()){
            return false;
        }
        if(! atlasItemPreviewImageExists()){
            return false;
        }
        return true;
    }

    /**
     * If the item's root path is null, return null. If the item's meta file is not null, return the
     * html index file named in it
     * @return The path to the html index file of the web pano tour.
     */
    public String getAbsoluteIndexHtmlFilePath(){
        String itemRootPath = getAbsoluteItemRootPath();
        // With no root path the meta file is never read.
        if(itemRootPath == null){
            return null;
        }
        try {
            JSONObject jsonObjectFromMetaFile = getJsonObjectFromMetaFile();
            if(jsonObjectFromMetaFile == null){
                return null;
            }
            // org.json getString throws JSONException when the key is absent. That is caught below
            // and returns null.
            String indexHtmlFileName = jsonObjectFromMetaFile.getString("html_index");
            // For example, root "…/content/abc" with "index.html" gives
            // "…/content/abc/index.html".
            return itemRootPath + File.separator + indexHtmlFileName;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
