/*
 * Picks the wrapper subclass for a manifest item from its item type string, so callers get the
 * path and existence rules that fit that kind of content.
 */
package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

public class VFAtlasItemWrapperFactory {

    public static VFBaseAtlasItemWrapper createItemWrapperForAtlasItem(String targetToken,
                                                                       VFManifestItem atlasItem,
                                                                       Context context)
    {
        VFBaseAtlasItemWrapper wrapper;

        // Matching is exact and case-sensitive; image, pdf, audio, document and movie share the
        // single-file wrapper, and any other type gets the plain base wrapper.
        if(atlasItem.getItemType().equals("any3d_scene")) {
            wrapper = new VFAny3dSceneItemWrapper(atlasItem, targetToken, context);
        } else if(atlasItem.getItemType().equals("vuforia")) {
            wrapper = new VFVuforiaItemWrapper(atlasItem, targetToken, context);
        }else if(atlasItem.getItemType().equals("panotour_360")) {
            wrapper = new VFWebPanoTourItemWrapper(atlasItem, targetToken, context);
        }else if(atlasItem.getItemType().equals("image") || atlasItem.getItemType().equals("pdf") || atlasItem.getItemType().equals("audio") || atlasItem.getItemType().equals("document") || atlasItem.getItemType().equals("movie")) {
            wrapper = new VFSingleFileAtlasItemWrapper(atlasItem, targetToken, context);
        }
        else {
            wrapper = new VFBaseAtlasItemWrapper(atlasItem, targetToken, context);
        }
        return wrapper;
    }


}
