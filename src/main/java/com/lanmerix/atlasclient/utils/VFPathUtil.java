/*
 * Turns a manifest item or feature token into file paths and display strings for that item. Most
 * methods look the item up through VFManifestItemQuery with the app token taken from
 * VFStaticSetupHelper.applicationContext. They return "" when the token is null, empty or unknown.
 * Paths are either built under the content folder of a new VFAtlasFileManager, with the characters
 * + . ^ : , stripped from tokens to form folder names, or read from the wrapper that
 * VFAtlasItemWrapperFactory creates for the item.
 */
package com.lanmerix.atlasclient.utils;

import android.util.Log;
import android.view.View;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import java.io.File;
import java.util.List;

public class VFPathUtil
{
    public static String scenePathFromToken (String manifestItemToken)
    {
        String scenePath = "";

        //error handling
        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        //gets ManifestItem from Database
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItemToken);

        // An unknown token is logged and gives "" rather than throwing, so callers must check for
        // an empty result before using it as a file.
        if (manifestItem == null)
        {
            Log.e("ScenePathFromToken", "Couldnt find ManifestItem with Token:" + manifestItemToken);
            return "";
        }

        // A new file manager is built on every call, and only its content folder path is used
        // below.
        VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);

        //build the file path: <content folder>/<version token>/contents/package.dat
        scenePath = fileManager.getTargetSandboxContentFolderPath();
        scenePath += File.separator;
        // The characters + . ^ : , are removed from the version token to form the folder name, so
        // a version token "a.b:c" becomes the folder "abc".
        scenePath += manifestItem.getDBIDVersionToken().replaceAll("[+.^:,]","");
        scenePath += File.separator;
        scenePath += "contents";
        scenePath += File.separator;
        scenePath += "package.dat";

        return scenePath;
    }

    /**
     * Resolves the absolute path of the single file behind an item by asking its wrapper. It gives
     * the same "" results as scenePathFromToken for a null, empty or unknown token.
     */
    public static String imagePathFromToken (String manifestItemToken)
    {
        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        // gets ManifestItem from Database
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItemToken);

        if (manifestItem == null)
            return "";

        // The cast expects the factory to return a VFSingleFileAtlasItemWrapper for this item; any
        // other wrapper type throws ClassCastException to the caller.
        VFSingleFileAtlasItemWrapper itemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(VFApi
                .getAppToken(VFStaticSetupHelper.applicationContext), manifestItem, VFStaticSetupHelper.applicationContext);

        return itemWrapper.getAbsoluteSingleFilePath();
    }

    /**
     * Generates the absolute file path to the preview image based on it's token.
     *
     * @param manifestItemToken
     *            The item token.
     * @return the preview image path.
     */
    public static String getPreviewImagePath(String manifestItemToken) {
        String previewPath = "";

        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        // gets ManifestItem from Database
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItemToken);

        if (manifestItem == null)
            return "";

        // The 3D scene wrapper is tried first. If the factory returns another type, the cast fails
        // and the item is wrapped again as a single file; if that second cast also fails, the
        // ClassCastException leaves this method.
        try {
            VFAny3dSceneItemWrapper abstractAtlasItemWrapper =
                    (VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory
                            .createItemWrapperForAtlasItem(VFApi
                                            .getAppToken(VFStaticSetupHelper.applicationContext), manifestItem,
                                    VFStaticSetupHelper.applicationContext);

            previewPath = abstractAtlasItemWrapper.getAbsolutePreviewImagePath();

        } catch (ClassCastException e) {
            // Not a 3D scene, fall back to the single file wrapper.
            VFSingleFileAtlasItemWrapper abstractAtlasItemWrapper =
                    (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory
                            .createItemWrapperForAtlasItem(VFApi
                                            .getAppToken(VFStaticSetupHelper.applicationContext), manifestItem,
                                    VFStaticSetupHelper.applicationContext);

            previewPath = abstractAtlasItemWrapper.getAbsolutePreviewImagePath();
        }

        // When package.dat appears, the exact segment contents/package.dat/ is cut out, so
        // .../abc/contents/package.dat/x.png becomes .../abc/x.png. A path that contains
        // package.dat without that exact segment is left unchanged.
        if (previewPath.contains("package.dat"))
        {
            previewPath = previewPath.replace("contents/package.dat/", "");
        }

        return previewPath;
    }

    /**
     * Returns the item's title, or "" for a null, empty or unknown token.
     */
    public static String getTitleFromItemToken(String manifestItemToken)
    {
        //error handling
        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        //gets ManifestItem from Database
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItemToken);

        if (manifestItem == null)
        {
            return "";
        }

        return manifestItem.getTitle();
    }

    /**
     * Returns the item's description, with the same "" cases as getTitleFromItemToken.
     */
    public static String getDescriptionFromItemToken(String manifestItemToken)
    {
        //error handling
        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        //gets ManifestItem from Database
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItemToken);

        if (manifestItem == null)
        {
            return "";
        }

        return manifestItem.getDescription();
    }

    public static String getHashTagsFromItem(String manifestItemToken)
    {
        //error handling
        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        //gets ManifestItem from Database
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), manifestItemToken);

        if (manifestItem == null)
        {
            return "";
        }

        // A leading # is added and each ", " becomes " #", so "sea, sun" becomes "#sea #sun". A
        // comma without a following space is not split.
        String hashtags =  "#" + manifestItem.getHashtags().replace(", ", " #");

        // An empty hashtag string produces just "#", which is reported as "".
        if (hashtags.equals("#"))
            return "";

        return hashtags;
    }

    /**
     * Builds the expected preview.png path of a feature without looking the feature up or checking
     * the file. featureToken must not be null because it is dereferenced directly. Besides + . ^ :
     * , the text _language is removed, so "x.y_language" maps to the folder "xy".
     */
    public static String getFeaturePreviewImagePath (String featureToken)
    {
        VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);
        //FeatureItemsFolder/($openFeatureToken)/preview.png
        String featurePreviewPath = fileManager.getFeatureItemFolder() + File.separator + featureToken.replaceAll("[+.^:,]","").replace("_language", "")+ File.separator + "preview.png";
        return featurePreviewPath;
    }

    /**
     * Locates a feature's preview.png in its version folder. It returns "" when the token is
     * empty, the feature is unknown or the file is not on disk.
     */
    public static String get3dModelPreviewImagePathFromFeatureToken (String featureToken) {
        VFAtlasFileManager fileManager = new VFAtlasFileManager(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), VFStaticSetupHelper.applicationContext);

        // The folder path is read before the token check, so a file manager is created even for an
        // empty token.
        String contentFolderPath = fileManager.getTargetSandboxContentFolderPath();

        if (featureToken == null || featureToken.equals(""))
        {
            return "";
        }

        VFFeatureItem feature = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), featureToken);
        if(feature == null) {
            return "";
        }

        String previewPath = contentFolderPath + File.separator + feature.getDBIDVersionToken().replaceAll("[+.^:,]","") + "/preview.png";
        // Every occurrence of manifest_items in the built path is replaced by feature_items; a
        // path without that text stays unchanged.
        previewPath = previewPath.replace("manifest_items","feature_items");

        // The existence check means callers receive either the path of a file that exists or "".
        File file = new File(previewPath);
        if (!file.exists())
        {
            return "";
        }

        return previewPath;
    }

    /**
     * Finds the item by scanning every atlas item for an exact token match. If nothing matches,
     * "" is returned.
     */
    public static String get3dModelPreviewImagePathFromItemToken(String manifestItemToken) {
        String previewPath = "";

        if (manifestItemToken == null || manifestItemToken.equals(""))
        {
            return "";
        }

        // gets ManifestItem from Database
        VFManifestItem manifestItem = null;
        List<VFManifestItem> items = VFManifestItemQuery.getAtlasItems(VFApi.getAppToken(VFStaticSetupHelper.applicationContext));

        // An empty or null item list ends the lookup early with "".
        if (items == null || items.size() == 0)
            return "";


        for (int i = 0; i < items.size(); i++)
        {
            VFManifestItem item = items.get (i);
            String tempToken = item.getToken();

            // The first item whose token equals the argument is used, and the scan stops there.
            if (tempToken.equals(manifestItemToken))
            {
                manifestItem = item;
                break;
            }
        }

        if (manifestItem == null)
            return "";


        // This cast has no fallback, unlike getPreviewImagePath: an item whose wrapper is not a
        // VFAny3dSceneItemWrapper throws ClassCastException to the caller.
        VFAny3dSceneItemWrapper abstractAtlasItemWrapper =
                (VFAny3dSceneItemWrapper) VFAtlasItemWrapperFactory
                        .createItemWrapperForAtlasItem(VFApi
                                        .getAppToken(VFStaticSetupHelper.applicationContext), manifestItem,
                                VFStaticSetupHelper.applicationContext);

        previewPath = abstractAtlasItemWrapper.getAbsolutePreviewImagePath();

        if (previewPath.contains("package.dat"))
        {
            previewPath = previewPath.replace("contents/package.dat/", "");
        }

        return previewPath;
    }

    /**
     * Sets a String to a view, which can be a textview or a buttone. This will set the translation
     * of the given stringId and if no translaton was found the given fallBackString will be used.
     *
     * If you only want to fetch the String without setting it directly use the
     * {@link VFStringUtil#getString(android.content.Context, String, int, Object...)} method instead.
     *
     * This method can be called via dataBinding.
     *
     * @param view
     *            the TextView like view.
     * @param stringID
     *            the StringID to be translated.
     * @param fallBackString
     *            if the translation wasn't found, fallBackString will be used instead.
     */
    public static void setAtlasStringToView(View view, String stringID, String fallBackString)
    {
        VFStringUtil.setAtlasStringToView(view, stringID, fallBackString);
    }
}
