package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

/**
 * Adds no behaviour of its own. Paths and existence checks come unchanged from
 * VFBaseAtlasItemWrapper.
 */
public class VFVuforiaItemWrapper extends VFBaseAtlasItemWrapper {
    /**
     * VFVuforiaItemWrapper is a constructor that takes a VFManifestItem, a target token, and a Context as
     * parameters, and passes them to the VFBaseAtlasItemWrapper class.
     * @param atlasItem The item in your Atlas catalogue.
     * @param targetToken The token of the target that this item is for.
     * @param applicationContext The context of the application.
     */
    public VFVuforiaItemWrapper(VFManifestItem atlasItem, String targetToken, Context applicationContext) {
        super(atlasItem, targetToken, applicationContext);
    }

}
