/*
 * Locates an atlas item's files, checking two places: the target's private sandbox folder from
 * VFAtlasFileManager and the bundled assets under atlas_assets/<targetToken>/content/<itemToken>.
 * Path getters prefer the private folder and fall back to the bundle, returning null when neither
 * holds the item. Private checks use java.io.File, while bundle checks list an asset folder
 * through the AssetManager of VFStaticSetupHelper.applicationContext and look for a child name.
 * Subclasses override getAbsoluteItemRootPath and isAtlasItemExists, and
 * getAbsolutePreviewImagePath and getAbsoluteContentPath strip a contents/package.dat suffix so
 * they also serve 3D scenes.
 */
package com.lanmerix.atlasclient.model.wrappers;

import android.content.Context;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.utils.VFJsonFileOperator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFBaseAtlasItemWrapper {
    /**
     * Token of the target whose sandbox folder and asset folder hold this item.
     */
    private String targetToken;
    private VFManifestItem atlasItem;
    private Context applicationContext;


    /**
     * The given context is used only to build the VFAtlasFileManager; asset lookups go through
     * VFStaticSetupHelper.applicationContext instead.
     */
    public VFBaseAtlasItemWrapper(VFManifestItem atlasItem, String targetToken, Context context)
    {
        this.atlasItem = atlasItem;
        this.targetToken = targetToken;
        this.applicationContext = context;
    }


    /**
     * The private folder wins when both hold the item; the bundle path returned carries an
     * android_asset/ prefix that the asset listing checks do not use.
     */
    public String getAbsoluteItemRootPath()
    {
        if(this.atlasItemRootPathExistsInPrivateFolder())
        {
            return this.getAbsoluteItemRootPathInPrivateFolder();
        }
        else if(this.atlasItemRootPathExistsInBundle())
        {
            return this.getAbsoluteItemRootPathInBundle();
        }


        return null;
    }

    public String getAbsoluteMetaJsonPath()
    {
        if(this.atlasItemMetaJsonFileExistsInPrivateFolder())
        {
            return this.getAbsoluteMetaJsonPathInPrivateFolder();
        }
        else if(this.atlasItemMetaJsonFileExistsInBundle())
        {
            return this.getAbsoluteMetaJsonPathInBundle();
        }


        return null;
    }


    /**
     * Strips a 3D scene's contents/package.dat suffix, written with a forward slash so a trailing
     * separator stays, then tries preview<ext>; if that file is not on disk it switches to the
     * thumbnail's file name without checking that one. Returns null when no root is found.
     */
    public String getAbsolutePreviewImagePath()
    {
        String path = null;
        String pathTemp = this.getAbsoluteItemRootPath();
        if (pathTemp != null)
        {
            pathTemp = pathTemp.replace("contents/package.dat", "");
            String previewImageFileName = this.getPreviewImageFileName();
            path = pathTemp + File.separator + previewImageFileName;
            if(!new File(path).exists())
            {
                path = pathTemp + File.separator + getThumbnailImageFileName();
            }
        }
        return path;
    }


    /**
     * For a private root /sandbox/id the result is /sandbox/id/contents, and a scene root
     * /sandbox/id/contents/package.dat gives the same.
     */
    public String getAbsoluteContentPath()
    {
        if(this.getAbsoluteItemRootPath() != null)
        {
            // A 3D scene's root ends in contents/package.dat, so that suffix is taken off first.
            String pathStr = this.getAbsoluteItemRootPath().replace(File.separator + "contents" + File.separator + "package.dat", "");
            return pathStr + File.separator + "contents";
        }
        return null;
    }


    public String getAbsoluteItemRootPathInPrivateFolder()
    {
        String sandBoxFolderPath = new VFAtlasFileManager(this.targetToken, this.applicationContext).getTargetSandboxContentFolderPath();
        String path = "";
        // With no item the method returns an empty string instead of a path.
        if(atlasItem == null)
            return path;

        // The folder name is the DBID-version token with every +, ., ^, : and , removed, so
        // "ab+1.2" becomes "ab12".
        String safeDBIDVersionToken = atlasItem.getDBIDVersionToken().replaceAll("[+.^:,]","");
        path = sandBoxFolderPath + File.separator + safeDBIDVersionToken;

        return path;
    }


    public String getAbsoluteMetaJsonPathInPrivateFolder()
    {
        return this.getAbsoluteItemRootPathInPrivateFolder() + File.separator + "meta.json";
    }


    public String getAbsolutePreviewImagePathInPrivateFolder()
    {
        String previewImageFileName = this.getPreviewImageFileName();
        return this.getAbsoluteItemRootPathInPrivateFolder() + File.separator + previewImageFileName;
    }


    public String getAbsoluteContentPathInPrivateFolder()
    {
        String pathStr = this.getAbsoluteItemRootPathInPrivateFolder();
        return pathStr + File.separator + "contents";
    }


    /**
     * Unlike the private path, this uses the plain item token, not the version token.
     */
    public String getAbsoluteItemRootPathInBundle()
    {
        String path = "android_asset/atlas_assets" + File.separator + this.targetToken + File.separator + "content" + File.separator + this.atlasItem.getToken();
        return path;
    }


    public String getAbsoluteMetaJsonPathInBundle()
    {
        return this.getAbsoluteItemRootPathInBundle() + File.separator + "meta.json";
    }


    public String getAbsolutePreviewImagePathInBundle()
    {
        String previewImageFileName = this.getPreviewImageFileName();
        return this.getAbsoluteItemRootPathInBundle() + File.separator + previewImageFileName;
    }


    public String getAbsoluteContentPathInBundle()
    {
        return this.getAbsoluteItemRootPathInBundle() + File.separator + "contents";
    }


    /**
     * With no MIME type the extension comes from the preview URL after its last dot, keeping its
     * case, so a URL ending pic.PNG gives preview.PNG, and a URL with no dot makes substring
     * throw; image/jpg and image/jpeg give preview.jpg and every other MIME type gives
     * preview.png.
     */
    public String getPreviewImageFileName()
    {
        String ext = "";

        if (atlasItem.getPreviewImageMimeType() == null) {
            String previewImageUrl = atlasItem.getPreviewImageUrl();
            ext = previewImageUrl.substring(previewImageUrl.lastIndexOf("."));
            ext = "." + ext.replace(".","");
        }
        else {
            if (atlasItem.getPreviewImageMimeType().equals("image/jpg") || atlasItem.getPreviewImageMimeType().equals("image/jpeg")) {
                ext = ".jpg";
            } else {

                ext = ".png";
            }
        }

        return "preview" + ext;
    }

    /**
     * Takes the text after the last slash of the thumbnail URL, so img/thumbs/t.png gives t.png.
     */
    public String getThumbnailImageFileName()
    {
        String[] components = atlasItem.getThumbnailImageUrl().split("/");
        return components[components.length - 1];
    }


    /**
     * Both locations are checked before combining, so the private-folder message is printed even
     * when the bundle has the file.
     */
    public boolean atlasItemMetaJsonFileExists()
    {
        boolean isExists = this.atlasItemMetaJsonFileExistsInPrivateFolder();
        boolean isExistsInBundle = atlasItemMetaJsonFileExistsInBundle();
        return isExists || isExistsInBundle;
    }


    /**
     * An empty meta.json counts as missing here.
     */
    private boolean atlasItemMetaJsonFileExistsInPrivateFolder()
    {
        String path = this.getAbsoluteMetaJsonPathInPrivateFolder();

        File metaJsonFile = new File(path);

        if(!metaJsonFile.exists() || metaJsonFile.length() == 0)
        {
            System.out.println("metaJsonFile does not exists in Private Folder.");
            return false;
        }

        return true;
    }


    /**
     * Lists the item's asset folder, named without the android_asset/ prefix, and looks for a
     * meta.json entry; an I/O failure is printed and treated as absent.
     */
    private boolean atlasItemMetaJsonFileExistsInBundle()
    {
        String path = "atlas_assets" + File.separator + this.targetToken + File.separator + "content" + File.separator + this.atlasItem.getToken();
        try {
            String[] paths = VFStaticSetupHelper.applicationContext.getResources().getAssets().list(path);
            List<String> pathList = Arrays.asList(paths);
            if(pathList.contains("meta.json"))
            {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean atlasItemRootPathExists()
    {
        boolean isExists = this.atlasItemRootPathExistsInPrivateFolder();
        boolean isExistsInBundle = atlasItemRootPathExistsInBundle();
        return isExists || isExistsInBundle;
    }


    /**
     * A plain file at the root path does not count; it must be a directory.
     */
    private boolean atlasItemRootPathExistsInPrivateFolder()
    {
        String path = this.getAbsoluteItemRootPathInPrivateFolder();

        File itemRootFilePath = new File(path);

        if(!itemRootFilePath.exists())
        {
            System.out.println("itemRootPath does not exist in private folder.");
            return false;
        }

        if(!itemRootFilePath.isDirectory()) {

            System.out.println("itemRootPath is not a directory in private folder.");
            return false;
        }
        return true;
    }


    /**
     * Looks for the item token among the names in the target's bundled content folder.
     */
    private boolean atlasItemRootPathExistsInBundle()
    {
        String path = "atlas_assets" + File.separator + this.targetToken + File.separator + "content";
        try {
            String[] paths = VFStaticSetupHelper.applicationContext.getResources().getAssets().list(path);
            List<String> pathList = Arrays.asList(paths);
            if(pathList.contains(this.atlasItem.getToken()))
            {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }



    public boolean atlasItemContentPathExists()
    {
        boolean isExists = this.atlasItemContentPathExistsInPrivateFolder();
        boolean isExistsInBundle = this.atlasItemContentPathExistsInBundle();
        return isExists || isExistsInBundle;
    }


    /**
     * The contents folder must exist and hold at least one entry to count.
     */
    public boolean atlasItemContentPathExistsInPrivateFolder()
    {
        String path = this.getAbsoluteContentPathInPrivateFolder();

        File contentFilePath = new File(path);

        if(contentFilePath.exists())
        {
            if(contentFilePath.listFiles().length == 0)
            {
                System.out.println("contents does not exist in private folder..");
                return false;
            }
            return true;
        }

        System.out.println("contentFilePath does not exist in private folder..");
        return false;
    }


    public boolean atlasItemContentPathExistsInBundle()
    {
        // That is for the assets folder
        String path = "atlas_assets" + File.separator + this.targetToken + File.separator + "content" + File.separator + this.atlasItem.getToken();
        // Only requires a contents entry in the item's asset folder, without checking that it has
        // children as the private check does.
        try {
            String[] paths = VFStaticSetupHelper.applicationContext.getResources().getAssets().list(path);
            List<String> pathList = Arrays.asList(paths);
            if(pathList.contains("contents"))
            {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean atlasItemPreviewImageExists()
    {
        boolean isExists = this.atlasItemPreviewImageExistsInPrivateFolder();
        boolean isExistsInBundle = this.atlasItemPreviewImageExistsInBundle();
        return isExists || isExistsInBundle;
    }


    /**
     * Checks the file name from getPreviewImageFileName directly under the private root, with no
     * thumbnail fallback.
     */
    public boolean atlasItemPreviewImageExistsInPrivateFolder()
    {
        String path = this.getAbsolutePreviewImagePathInPrivateFolder();
        File previewImage = new File(path);
        if(!previewImage.exists()) {
            System.out.println("preview image does not exist in private folder.");
            return false;
        }
        return true;
    }


    public boolean atlasItemPreviewImageExistsInBundle()
    {
        String path = "atlas_assets" + File.separator + this.targetToken + File.separator + "content" + File.separator + this.atlasItem.getToken();
        String previewImageFileName = this.getPreviewImageFileName();
        try {
            String[] paths = VFStaticSetupHelper.applicationContext.getResources().getAssets().list(path);
            List<String> pathList = Arrays.asList(paths);
            if(pathList.contains(previewImageFileName))
            {
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * The base check needs only the root folder in either location; subclasses add further
     * requirements.
     */
    public boolean isAtlasItemExists()
    {
        return atlasItemRootPathExists();
    }


    /**
     * Returns null when no meta.json is found or its text is not valid JSON; the read goes through
     * getAbsoluteMetaJsonPath, so the private copy is used when present.
     */
    public JSONObject getJsonObjectFromMetaFile()
    {
        if (this.atlasItemMetaJsonFileExists())
        {
            try {
                String metaJsonFilePath = this.getAbsoluteMetaJsonPath();
                VFJsonFileOperator jfo = new VFJsonFileOperator();
                String jsonStr = jfo.getDataFromFile(metaJsonFilePath);
                return new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public VFManifestItem getAtlasItem() {
        return this.atlasItem;
    }



}
