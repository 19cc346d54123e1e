/*
 * Wraps a 3D scene manifest item, whose root path points at the contents/package.dat file inside
 * the item folder rather than at the folder itself; the base class's preview and content path
 * methods strip that suffix back off. Its existence check also requires content, meta.json and a
 * preview image.
 */
package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFManifestItem;

import java.io.File;

public class VFAny3dSceneItemWrapper extends VFBaseAtlasItemWrapper {

    public VFAny3dSceneItemWrapper(VFManifestItem atlasItem, String targetToken, Context context)
    {
        super(atlasItem, targetToken, context);
    }

    @Override
    public String getAbsoluteItemRootPath()
    {
        String pathStr = super.getAbsoluteItemRootPath();
        pathStr = pathStr + File.separator + "contents" + File.separator + "package.dat";
        return pathStr;
    }


    /**
     * The checks run in order and stop at the first missing part.
     */
    @Override
    public boolean isAtlasItemExists()
    {
        // 1) Check Root Path Exists...
        if(!atlasItemRootPathExists()) return false;

        // 2) Check Content Path Exists...
        if(!atlasItemContentPathExists()) return false;

        // 3) Check meta.json File Exists..
        if(!atlasItemMetaJsonFileExists()) return false;

        // 4) Check Preview Image Exists..
        return atlasItemPreviewImageExists();
    }


}
