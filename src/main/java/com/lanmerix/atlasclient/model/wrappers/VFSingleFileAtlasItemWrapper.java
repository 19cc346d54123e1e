package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.io.File;

/**
 * Item whose content is a single file named after the item's token, stored directly inside the
 * item root.
 */
public class VFSingleFileAtlasItemWrapper extends VFBaseAtlasItemWrapper {
    /**
     * VFSingleFileAtlasItemWrapper is a constructor that takes a VFManifestItem, a target token, and a
     * Context as parameters, and passes them to the VFBaseAtlasItemWrapper class.
     * @param atlasItem The item in the Atlas database that this wrapper is for.
     * @param targetToken The token of the target that this item is a part of.
     * @param applicationContext The context of the application.
     */
    public VFSingleFileAtlasItemWrapper(VFManifestItem atlasItem, String targetToken, Context applicationContext) {
        super(atlasItem, targetToken, applicationContext);
    }

    /**
     * If the atlas item root path exists, then check if the atlas item single file exists, then check if
     * the atlas item preview image exists
     *
     * @return Whether the atlas item exists.
     */
    @Override
    public boolean isAtlasItemExists() {
        // The checks run in order and stop at the first missing piece, so only that piece's
        // message is printed.
        if(! atlasItemRootPathExists()){
            return false;
        }
        if(! atlasItemSingleFileExists()){
            return false;
        }
        if(! atlasItemPreviewImageExists()){
            return false;
        }
        return true;
    }

    /**
     * Returns the absolute path of the single file.
     * @return The absolute path to the single file.
     */
    public String getAbsoluteSingleFilePath(){
        // If getAbsoluteItemRootPath() returns null, string concatenation yields a path starting
        // with "null", and the file check then reports missing.
        return getAbsoluteItemRootPath() + File.separator + getAtlasItem().getToken();
    }

    /**
     * Checks if the single file exists at the absolute single file path.
     *
     * @return A boolean value.
     */
    private boolean atlasItemSingleFileExists() {

        File singleFile = new File(getAbsoluteSingleFilePath());

        // Only existence is tested, so a directory with the token's name also passes.
        if(! singleFile.exists()){
            System.out.println("single file not exists.");
            return false;
        }

        return true;
    }

}
