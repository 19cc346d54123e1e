/*
 * Answers questions about one stored app identified by its app token: which VFApp record applies,
 * which feature items it lists, which actions those features carry, and which feature is initial
 * or has a given type. The lookups start from getApp, which picks the newest VFApp stored under
 * the token, and then follow the app's feature DBTokens through VFItemQuery. Action lookups go
 * further through VFFeatureInfoQuery, which resolves the app again for each feature. The methods
 * differ in how they report a missing app: some return null, while getAllActionsOfAppWithToken
 * returns an empty list.
 */
package com.lanmerix.atlasclient.model.queries;

import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;

import java.util.ArrayList;
import java.util.List;

public class VFAppQuery extends VFDBQuery {


    /**
     * Keeps the newest of all VFApp records stored under appToken, judged by isNewerThan. With one
     * record, that record is returned; with none, the result is null. The first item seeds the
     * candidate, so isNewerThan is never called against null.
     */
    public static VFApp getApp(String appToken) {
        VFApp newestApp = null;
        List<VFApp> apps = VFItemQuery.getItems(VFApp.class, appToken);
        for (VFApp item : apps) {

            if (newestApp == null)
                newestApp = item;
            if (item.isNewerThan(newestApp)) {
                newestApp = item;
            }
        }
        return newestApp;
    }



    /**
     * Returns one entry per feature token of the newest app, in token order, or null when no app
     * is stored. Each entry is whatever VFItemQuery.getItem yields for its token and is added even
     * when null, which is why the callers below skip null items.
     */
    public static List<VFFeatureItem> getAllFeatureItemsOfApp(String appToken) {

        List<VFFeatureItem> items;
        VFApp thisapp = getApp(appToken);
        if (thisapp == null)
            return null;


        List<DBToken> dbtokens = thisapp.getFeatureTokens();

        items = new ArrayList<>();

        for (DBToken token : dbtokens) {
            VFFeatureItem fi = VFItemQuery.getItem(VFFeatureItem.class, token);
            items.add(fi);
        }
        return items;
    }


    /**
     * Collects the actions of every feature of the app into one list, feature by feature in token
     * order. A missing app, or features whose action lookup gives null, add nothing, so the result
     * is never null.
     */
    public static List<VFBaseAction> getAllActionsOfAppWithToken(String appToken) {

        List<VFFeatureItem> fis = getAllFeatureItemsOfApp(appToken);
        List<VFBaseAction> actions = new ArrayList<>();

        if (fis == null)
            return actions;

        for (VFFeatureItem item : fis) {
            if (item == null)
                continue;
            List<VFBaseAction> baseactions = VFFeatureInfoQuery.getActionsOfFeatureInfo(appToken, item.getToken());
            if (baseactions != null)
                actions.addAll(baseactions);
        }

        return actions;
    }


    /**
     * Returns the first action across all features, in feature order, whose identifier equals
     * baseactionToken, or null when none matches.
     */
    public static VFBaseAction getActionOfAppWithToken(String appToken, String baseactionToken) {

        List<VFBaseAction> baseactions = getAllActionsOfAppWithToken(appToken);
        if (baseactions != null) {
            for (VFBaseAction action : baseactions) {
                if (action.getIdentifier().equals(baseactionToken))
                    return action;
            }
        }
        return null;
    }


    /**
     * Runs the same search as getActionOfAppWithToken but returns the feature item that owns the
     * first matching action instead of the action itself.
     */
    public static VFFeatureItem getFeatureInfoWithBaseActionWithIdentifier(String appToken, String baseActionIdToBeSearchedFor) {

        List<VFFeatureItem> fis = getAllFeatureItemsOfApp(appToken);

        if (fis == null)
            return null;

        for (VFFeatureItem FI : fis) {
            if (FI == null)
                continue;
            List<VFBaseAction> baseactions = VFFeatureInfoQuery.getActionsOfFeatureInfo(appToken, FI.getToken());
            if (baseactions != null) {
                for (VFBaseAction ba : baseactions) {
                    if (ba.getIdentifier().equals(baseActionIdToBeSearchedFor))
                        return FI;
                }
            }
        }

        return null;
    }

    //TODO test this
    public static List<String> getAllAtlasItemTokensInPrivateDirectoryOfApp(String appToken) {
        List<String> AtlasItemTokens = new ArrayList<>();

        VFAtlasFileManager afm = new VFAtlasFileManager(appToken, VFStaticSetupHelper.applicationContext);
        String path = afm.getTargetSandboxContentFolderPath();



        return null;
    }






    /**
     * Finds the feature token whose string equals the app's initial feature and loads that item.
     * Returns null when the app is missing or no token matches.
     */
    public static VFFeatureItem getInitialFeatureInfo(String appToken) {


        VFApp thisapp = getApp(appToken);
        if (thisapp == null)
            return null;
        String mainfeature = thisapp.getInitialFeature();

        List<DBToken> dbtokens = thisapp.getFeatureTokens();

        for (DBToken token : dbtokens) {
            if (token.getToken().equals(mainfeature)) {
                return VFItemQuery.getItem(VFFeatureItem.class, token);
            }
        }

        return null;
    }




    /**
     * Returns the app's non-null feature items whose feature type equals featureTypeToSearch,
     * which may be an empty list. Null is returned only when no app is stored.
     */
    public static List<VFFeatureItem> getFeaturesWithType(String appToken, String featureTypeToSearch) {

        List<VFFeatureItem> featuresWithTypeExpected = new ArrayList<>();
        List<VFFeatureItem> items = getAllFeatureItemsOfApp(appToken);

        if (items == null)
            return null;

        //Loop through all items and select the one with matching type

        for (VFFeatureItem itm : items) {
            if (itm != null) {
                if (itm.getFeatureType().equals(featureTypeToSearch)) {
                    featuresWithTypeExpected.add(itm);
                }
            }
        }

        return featuresWithTypeExpected;
    }


    //TODO: check if this can be shortened
    public static VFFeatureItem getFirstFeatureWithType(String appToken, String featureTypeToSearch) {


        VFApp thisapp = getApp(appToken);

        VFFeatureItem item;
        // The lookup goes by item class and type alone, so appToken does not narrow which stored
        // feature item is returned.
        item = VFItemQuery.getFirstItemOfType(VFFeatureItem.class, featureTypeToSearch);
        return item;


    }


}
