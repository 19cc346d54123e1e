/*
 * Resolves an app's feature items by feature token, in a chosen language, and derives their
 * actions. Each lookup first takes the newest VFApp for the app token from VFAppQuery, finds the
 * matching DBToken among its feature tokens, and loads the item for that token's exact version
 * through VFItemQuery. getActionsOfFeatureInfo feeds a loaded item into a throwaway VFFeature, so
 * the feature's own action handling builds the list without starting anything.
 */
package com.lanmerix.atlasclient.model.queries;

import android.app.Activity;
import android.util.Log;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;

import java.util.ArrayList;
import java.util.List;

public class VFFeatureInfoQuery extends VFDBQuery {



    /**
     * Find the VFFeatureItem with the given token
     */
    public static VFFeatureItem getFeatureInfo (String appToken, String featureInfoTokenToSearchFor) {
        VFApp thisapp = VFAppQuery.getApp(appToken);

        if (thisapp == null)
            return null;

        List<DBToken> dbtokens = thisapp.getFeatureTokens();

        for (DBToken token : dbtokens) {
            if (token.getToken().equals(featureInfoTokenToSearchFor)) {
                // The language is whatever VFApi reports as in use, so the same call can return a
                // different item, or null, after that setting changes. A missing app returns null
                // without logging; an unmatched token logs an error.
                return VFItemQuery.getItemForLanguage(VFFeatureItem.class, token.getToken(), token.getVersion(), VFApi.getUsedLang(VFStaticSetupHelper.applicationContext));
            }
        }
        Log.e("DataBase", "Feature not found in Database(VFItemQuery)");
        return null;
    }

    /**
     * Returns the wanted language of a feature. if no language is found, it will use the standard of the app
     */
    public static VFFeatureItem getFeatureInfo (String appToken, String featureInfoTokenToSearchFor, String language) {
        VFApp thisapp = VFAppQuery.getApp(appToken);

        if (thisapp == null)
            return null;

        List<DBToken> dbtokens = thisapp.getFeatureTokens();

        for (DBToken token : dbtokens) {
            if (token.getToken().equals(featureInfoTokenToSearchFor)) {
                VFFeatureItem fi = VFItemQuery.getItemForLanguage(VFFeatureItem.class, token.getToken(), token.getVersion(), language);

                // Nothing exists in the requested language, so this looks up the same token and
                // version in the app's standard language.
                if (fi == null) {
                    String standartlang = VFApi.getAppStandartLanguage(VFStaticSetupHelper.applicationContext);
                    fi = VFItemQuery.getItemForLanguage(VFFeatureItem.class, token.getToken(), token.getVersion(), standartlang);
                }

                // fi can still be null when the item exists in neither language. The first
                // matching token decides the result, and later tokens are not tried.
                return fi;
            }
        }
        Log.e("DataBase", "Feature not found in Database(VFItemQuery)");
        return null;
    }




    /**
     * Returns a list of all available feature infos for this app.
     */
    public static List<VFFeatureItem> getFeatures(String appToken) {
        List<VFFeatureItem> itemsOfThisApp = new ArrayList<>();
        VFApp thisapp = VFAppQuery.getApp(appToken);

        if (thisapp == null)
            return itemsOfThisApp;

        List<DBToken> dbtokens = thisapp.getFeatureTokens();

        for (DBToken dbToken : dbtokens) {

            // Unlike getFeatureInfo, this loads by token and version with no language and leaves
            // out tokens whose item is missing, so the result can be shorter than the token list.
            // A missing app gives an empty list.
            VFFeatureItem item = VFItemQuery.getItem(VFFeatureItem.class, dbToken.getToken(), dbToken.getVersion());
            if (item != null) {
                itemsOfThisApp.add(item);
            }
        }
        return itemsOfThisApp;
    }





    public static List<VFBaseAction> getActionsOfFeatureInfo(String appToken, String featureToken) {
        VFFeatureItem fi = getFeatureInfo(appToken,featureToken);
        if (fi == null)
            return null;
        // The subclass exists only to reach initFeature and getActions: starting does nothing, the
        // tab variant defers to that no-op, and no feature fields are mapped. The method returns
        // null when the item cannot be found in the used language.
        VFFeature feature = new VFFeature() {
            @Override
            public void startFeature(Activity activity) {

            }

            @Override
            public void startFeature(Activity currentActivity, boolean asTab) {
                startFeature(currentActivity);
            }

            @Override
            protected void mapFeatureFields() {

            }
        };
        feature.initFeature(fi);
        return feature.getActions();
    }
}
