package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFFolderItem;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Resolves where a folder item's content lives for one target. A copy in the private sandbox is
 * preferred over one shipped in the app's assets.
 */
public class VFFolderItemWrapper {

    private VFFolderItem folderItem;
    private String targetToken;
    private Context applicationContext;

    public VFFolderItemWrapper(VFFolderItem folderItem, String targetToken, Context applicationContext) {
        this.folderItem = folderItem;
        this.targetToken = targetToken;
        this.applicationContext = applicationContext;
    }

    public String getAbsoluteItemRootPathInPrivateFolder(){
        // A new file manager is built on every call, so the sandbox root always reflects the
        // current targetToken and context.
        VFAtlasFileManager fileManager = new VFAtlasFileManager(targetToken, applicationContext);
        String privateContentRootPath = fileManager.getTargetSandboxContentFolderPath();
        return privateContentRootPath + File.separator + folderItem.getToken();
    }

    public String getAbsolutePreviewImagePathInPrivateFolder(){
        String itemsPreviewImageName = getPreviewImageFileName();
        return getAbsoluteItemRootPathInPrivateFolder() + File.separator + itemsPreviewImageName;
    }

    /**
     * Returns the asset root path if found, first checks the private dir and then the application bundle
     * @return the root path or null if neither private dir or bundle have content for the asset
     */
    public String getAbsoluteItemRootPath(){
        // The private folder is checked first, so downloaded content overrides the bundled copy of
        // the same token.
        if(atlasItemRootPathExistsInPrivateFolder()){
            return getAbsoluteItemRootPathInPrivateFolder();
        } else if (atlasItemRootPathExistsInBundle()){
            return getAbsoluteItemRootPathInBundle();
        } else {
            return null;
        }
    }

    public String getAbsoluteItemRootPathInBundle(){
        // The "android_asset/" prefix appears only in this returned path. The existence check for
        // the bundle lists paths relative to the asset root, without that prefix.
        return "android_asset/atlas_assets" + File.separator + targetToken + File.separator + "content" + File.separator + folderItem.getToken();
    }

    public String getAbsolutePreviewImagePath(){
        String absoluteItemRootPath = getAbsoluteItemRootPath();
        if(absoluteItemRootPath != null){
            String itemsPreviewImageName = getPreviewImageFileName();
            return absoluteItemRootPath + File.separator + itemsPreviewImageName;
        } else {
            return null;
        }
    }

    public String getPreviewImageFileName(){
        // Keeps the preview URL's extension, dot included, so "…/img.png" becomes "preview.png".
        // If the URL's last path segment has no dot, the name is just "preview".
        String previewImageUrl = folderItem.getPreviewImageUrl();
        String lastSegment = previewImageUrl.substring(previewImageUrl.lastIndexOf("/") + 1);
        int dotIndex = lastSegment.lastIndexOf(".");
        return "preview" + (dotIndex >= 0 ? lastSegment.substring(dotIndex) : "");
    }

    /**
     * Checks that the folderItem root folder exists in the private content folder
     * or in the assets folder of the app bundle, if none of these are true, it returns false
     *
     * @return true if the folderItem root path exists in either private dir or bundle
     */
    public boolean atlasItemRootPathExists() {

        // Both checks always run, without short-circuiting, so each one prints its own diagnostic.
        boolean privatePathExists = atlasItemRootPathExistsInPrivateFolder();
        boolean bundlePathExists = atlasItemRootPathExistsInBundle();

        return privatePathExists || bundlePathExists;

    }

    private boolean atlasItemRootPathExistsInPrivateFolder() {

        File itemRootFile = new File(getAbsoluteItemRootPathInPrivateFolder());
        if (!itemRootFile.exists()) {
            System.out.println("itemRootPath does not exist in private folder.");
            return false;
        }
        // A plain file named after the token does not count as an item root.
        if(!itemRootFile.isDirectory()){
            System.out.println("itemRootPath is not a directory in private folder.");
            return false;
        }

        return true;
    }

    private boolean atlasItemRootPathExistsInBundle() {

        String itemRootPath = "atlas_assets" + File.separator + targetToken + File.separator + "content";

        try {
            // The asset directory is listed and its entry names are matched exactly against the
            // token. An IOException while listing counts as not present.
            return Arrays.asList(VFStaticSetupHelper.applicationContext.getResources().getAssets().list(itemRootPath)).contains(folderItem.getToken());

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

}
