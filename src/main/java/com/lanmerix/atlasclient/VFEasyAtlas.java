/*
 * Keeps an app's cached content in step with a remote content service and with content bundled in
 * the APK assets. Most update methods first report what the Realm database already holds through a
 * callback. They then fetch a JSON seed over Retrofit and compare it with the database copy and
 * with files on disk, reporting a status code at each step. The callback's Boolean return lets the
 * caller stop the flow after any report. Seeds are cached per app token as JSON files in the cache
 * directory's app_seeds folder, and the local availability checks read those cached seeds. Other
 * methods poll an HTTP endpoint in AsyncTasks for a kill switch or an app package update, unpack
 * bundled content, sync user projects and provide small file helpers.
 */
package com.lanmerix.atlasclient;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.MasterTranslationHelper;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectExperience;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.logging_analytics.KeenIOHelper;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static. Shared state lives in the single static flag below, the Realm database,
 * the VFApi settings and the seed files under app_seeds.
 */
@SuppressWarnings("unused")
public class VFEasyAtlas {

    /**
     * Status codes passed as the second callback argument. SUCCESS() treats any value under 100 as
     * success, so 1 to 10 are success codes and 100 and above are failures.
     */
    public static final int SUCCESS_CONTENT_FROM_DB = 1;
    public static final int SUCCESS_CONTENT_FROM_HTTP = 2;
    public static final int SUCCESS_CONTENT_DOWNLOAD_AVAILABLE = 3;
    public static final int SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE = 4;
    public static final int SUCCESS_CONTENT_DOWNLOAD_STARTED = 5;
    public static final int BARE_AVAILABLE = 6;
    public static final int SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL = 7;
    public static final int SUCESS_FEATURE_START = 10;

    /**
     * Failure codes start at 101 so that SUCCESS() rejects them, for example SUCCESS(102) is
     * false.
     */
    public static final int FAILURE_CONTENT_FROM_DB = 101;
    public static final int FAILURE_CONTENT_FROM_HTTP = 102;
    public static final int FAILURE_FEATURE_START = 110;

    /**
     * Private, but callers still receive it: unpackBundledApp passes it when the app is already in
     * the database. SUCCESS(100) is false, so callers treat it as a failure.
     */
    private static final int FAILURE_UNIDENTIFIED = 100;

    /**
     * Caches only a positive result of the asset scan in getHasUnpackedContent. Once true, that
     * scan is skipped until setHasUnpackedContent(false) is called.
     */
    private static boolean hasUnpackedContent;

    /**
     * The kill switch and update URL is built as base URL + this path + AAM identifier +
     * VAM_URL_TAIL + suffix. For identifier X on a beta build the path ends in
     * distri/v2/products/X/app/android/beta.
     */
    private static final String VAM_BASE_PATH = "distri/v2/products/";

    private static final String VAM_URL_TAIL = "/app/android/";
    /**
     * T is the payload (an app, a list or a reason string) and T2 is the status code. In every use
     * in this file R is Boolean, and false tells the running flow to stop before its next step.
     */
    public interface VFEasyAtlasCallback<T, T2, R> {
        R execute(T result, T2 vfmanStatusResult);
    }
    public static void setHasUnpackedContent(boolean hasUnpackedContent) {
        VFEasyAtlas.hasUnpackedContent = hasUnpackedContent;
    }

    /**
     * Reads the cached seed for the app token stored in VFApi and returns the first entry of its
     * features array whose feature_type equals type, parsed as a VFFeatureItem. Any exception,
     * such as a missing seed or a missing array, is logged and gives null, as does no match.
     */
    public static VFFeatureItem checkIfLoginAddonIsPresent(Context context, String type){
        try {
            String seedString = getStringFromFile(context.getCacheDir() + "/app_seeds/" + VFApi.getAppToken(context) + ".json");
            JSONObject jsonSeed = new JSONObject(seedString);

            JSONArray features = jsonSeed.getJSONArray("features");
            for (int i = 0; i < features.length(); i++) {
                // get() returns an Object, so the match is Object.equals against the given String.
                // A non-string feature_type never matches.
                if (((JSONObject) features.get(i)).get("feature_type").equals(type)) {
                    return JSONHelper.parseItem(((JSONObject) features.get(i)).toString(), VFFeatureItem.class);
                }
            }
        }catch (Exception e){
            Logger.e("Couldnt check for: " + type + "\n Error: " + e.getMessage()  );
        }
        return null;
    }

    /**
     * Requires VFStaticSetupHelper.applicationContext to be set. Bundled content counts as present
     * only when the asset root holds both a folder named after the current mode ("live" or
     * "draft", from VFApi) and seed.json. For example, live mode with assets [draft, seed.json]
     * gives false.
     */
    public static boolean getHasUnpackedContent() {
        if(hasUnpackedContent){
            return true;
        }
        String unpackedContentPath = VFApi.getRequestLiveVersion(VFStaticSetupHelper.applicationContext) ? "live" : "draft";
        try {
            String[] filenames = VFStaticSetupHelper.applicationContext.getAssets().list("");
            if (filenames.length > 0) {
                boolean hasFolder = false;
                boolean hasManifest = false;
                for(String fileName: filenames){
                    if(fileName.equals(unpackedContentPath)){
                        hasFolder = true;
                    }
                    if(fileName.equals("seed.json")){
                        hasManifest = true;
                    }
                    // Returns as soon as both entries have been seen, in any order. Only this
                    // positive result is cached in the static flag.
                    if(hasFolder && hasManifest){
                        setHasUnpackedContent(true);
                        return true;
                    }
                }
                return false;
            }
        } catch (IOException e){
            return false;
        }
        return false;
    }

    /**
     * Stores the token and live flag in VFApi, then starts the app from the database copy. Without
     * a VFApp record it prints the tokens that do exist and returns false. Otherwise it stores the
     * company and project tokens and loads the app's initial feature through VFFeatureLoader. An
     * exception from the loader gives false.
     */
    public static boolean startApp(Activity activity, String appToken, boolean isLive){
        VFApi.setAppToken(appToken, activity);
        VFApi.setRequestLiveVersion(isLive, activity);

        VFApp vfApp = VFAppQuery.getApp(appToken);

        if(vfApp == null){
            Logger.wtf("StartApp: App is null!");
            System.out.println("All avail apps: ");
            List<VFApp> vfApps = VFItemQuery.getItems(VFApp.class);
            if(vfApps != null) {
                for (VFApp app : vfApps) {
                    System.out.println(app.getToken());
                }
            }
            return false;
        }

        VFApi.setCompanyToken(vfApp.getCompanyToken(), activity);
        VFApi.setProjectToken(vfApp.getProjectToken(), activity);

        // The analytics global properties are added only when the package name lacks the checked
        // fragment, so those packages send no project or company tags.
        String lanmerixAppID = activity.getApplicationContext().getPackageName();
        if(!lanmerixAppID.contains("lanmerix.viewer")) {
            KeenIOHelper.addGlobalProperty("project_token", vfApp.getProjectToken());
            KeenIOHelper.addGlobalProperty("company_token", vfApp.getCompanyToken());
        }

        String initialFeature = vfApp.getInitialFeature();

        try {
            return VFFeatureLoader.getSharedInstance().loadFeature(appToken, initialFeature, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses only the cached seed: every manifest item and then every folder must pass the
     * downloader's disk checks, using the seed's draft flag. Because of the && the folder check is
     * skipped once the items fail. Any exception, including a missing seed file or array, gives
     * false.
     */
    public static boolean checkContentAvailLocal(Context context, String appToken){
        try {
            String seedString = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
            JSONObject jsonSeed = new JSONObject(seedString);
            List<VFFolderItem> folders = JSONHelper.parseItems(jsonSeed.getJSONArray("folders").toString(), VFFolderItem.class);
            List<VFManifestItem> items = JSONHelper.parseItems(jsonSeed.getJSONArray("manifest").toString(), VFManifestItem.class);

            VFApp app = JSONHelper.parseItem(seedString, VFApp.class);

            return VFEasyAtlasDownloader.checkItemAvailability(context, items, app.isDraft(), false) && VFEasyAtlasDownloader.checkFolderItemAvailability(context, folders, app.isDraft(), false);
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Two stages. Each initial file token of the feature must have a manifest record for this app
     * in the database, and the first miss returns false without touching disk. The collected
     * records are then checked on disk. A null or empty missing list means loadable, so a feature
     * with no initial files is always loadable.
     */
    public static boolean isItemLoadableFromDB(Context context, String appToken, VFFeatureItem featureItem){
        List<VFManifestItem> initialItems = new ArrayList<>();
        for(String itemToken : featureItem.getInitialFiles()){
            VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(appToken, itemToken);
            if(manifestItem != null){
                initialItems.add(manifestItem);
            } else {
                return false;
            }
        }
        List<VFManifestItem> missingInitialFiles = VFEasyAtlasDownloader.getMissingItemsFromDisk(context, initialItems, VFAppQuery.getApp(appToken));
        return missingInitialFiles == null || missingInitialFiles.isEmpty();
    }

    /**
     * Checks only the feature's initial files, read from the cached seed when it is the fresher
     * source. It returns true early when the feature has no initial files. Any exception, such as
     * a missing seed, gives false.
     */
    public static boolean checkContentAvailLocalForFeature(Context context, String appToken, VFFeatureItem featureItem){
        try {
            VFApp dbApp = VFAppQuery.getApp(appToken);
            String seedString = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
            JSONObject jsonSeed = new JSONObject(seedString);

            VFApp seedApp = JSONHelper.parseItem(seedString, VFApp.class);

            List<VFManifestItem> items = null;
            // Uses the seed's manifest when the database has no app or the seed's version is
            // newer. Otherwise it uses the database's items for this feature. Either way, only
            // tokens listed in the feature's initial files are checked below.
            if(dbApp == null || seedApp.isNewerThan(dbApp)){
                items = JSONHelper.parseItems(jsonSeed.getJSONArray("manifest").toString(), VFManifestItem.class);
            } else {
                items = VFManifestItemQuery.getAtlasItemsFromFeature(appToken, featureItem.getToken());
            }

            List<String> initialFiles = featureItem.getInitialFiles();
            if(initialFiles == null || initialFiles.isEmpty()){
                return true;
            }
            List<VFManifestItem> manifestItems = new ArrayList<>();
            for(VFManifestItem item : items){
                if(initialFiles.contains(item.getToken())){
                    manifestItems.add(item);
                }
            }
            return VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, seedApp.isDraft(), false);
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Returns the feature's initial-file manifest items that are missing from disk or from the
     * database, each token at most once. Disk misses come first. For example, disk missing [a] and
     * database missing [a, b] gives [a, b]. A feature without initial files gives an empty list,
     * and any exception gives null. Initial files absent from the seed's manifest are never
     * reported.
     */
    public static List<VFManifestItem> getMissingManifestItemsForFeature(Context context, String appToken, VFFeatureItem featureItem) {
        try {
            String seedString = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
            JSONObject jsonSeed = new JSONObject(seedString);
            List<VFManifestItem> items = JSONHelper.parseItems(jsonSeed.getJSONArray("manifest").toString(), VFManifestItem.class);

            List<String> initialFiles = featureItem.getInitialFiles();
            if (initialFiles == null || initialFiles.isEmpty()) {
                return new ArrayList<>();
            }
            List<VFManifestItem> manifestItems = new ArrayList<>();
            for (VFManifestItem item : items) {
                if (initialFiles.contains(item.getToken())) {
                    manifestItems.add(item);
                }
            }

            List<VFManifestItem> missingFromDisk = VFEasyAtlasDownloader.getMissingItemsFromDisk(context, manifestItems, VFAppQuery.getApp(appToken));
            List<VFManifestItem> missingFromDB = getMissingItemsFromDB(manifestItems, VFAppQuery.getApp(appToken));

            for(VFManifestItem missingItem: missingFromDB){
                // With nothing yet in the result there is nothing to compare against, so the item
                // is appended directly.
                if(missingFromDisk.isEmpty()){
                    missingFromDisk.add(missingItem);
                    continue;
                }
                boolean alreadyMissing = false;
                // Duplicates are detected by token with a linear scan, so the cost grows with the
                // product of both list sizes.
                for (VFManifestItem missingDiskItem: missingFromDisk){
                    if(missingDiskItem.getToken().equals(missingItem.getToken())){
                        alreadyMissing = true;
                        break;
                    }
                }
                if(!alreadyMissing){
                    missingFromDisk.add(missingItem);
                }
            }

            return missingFromDisk;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps input order and returns the items for which no database manifest record exists under
     * vfApp's token. vfApp must not be null. An empty input gives an empty list.
     */
    public static List<VFManifestItem> getMissingItemsFromDB(List<VFManifestItem> manifestItems, VFApp vfApp){
        List<VFManifestItem> notInDBItems = new ArrayList<>();
        for(VFManifestItem manifestItem: manifestItems){
            if(VFManifestItemQuery.getManifestItem(vfApp.getToken(), manifestItem.getToken()) == null){
                notInDBItems.add(manifestItem);
            }
        }

        return notInDBItems;
    }

    /**
     * Requests the "app" seed. A non-null bearer token selects user credentials in
     * updateAppExperience.
     */
    public static void updateApp(final Context context, final String appToken, final boolean isLive, String bearerToken, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback){
        updateAppExperienceBase(context, appToken, isLive, bearerToken, callback, "app");
    }

    /**
     * Same as updateApp, but requests the "experience" seed, which has a separate endpoint for the
     * professional screen.
     */
    public static void updateExperience(final Context context, final String appToken, final boolean isLive, String bearerToken, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback){
        updateAppExperienceBase(context, appToken, isLive, bearerToken, callback, "experience");
    }

    /**
     * Passes onlyInstalled as false, so every available feature and item goes to the downloader.
     */
    public static void updateDistribution(final Context context, final String appToken, final boolean isLive, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback){
        updateDistribution(context, appToken, isLive, callback, false);
    }

    /**
     * Sets the live flag, reports the database copy (SUCCESS_CONTENT_FROM_DB with the app, or
     * FAILURE_CONTENT_FROM_DB with null) and then asks for the distribution seed with CMS
     * credentials. On a good response it reports FROM_HTTP, possibly BARE_AVAILABLE, and then
     * either DOWNLOAD_UNAVAILABLE or an availability status followed by DOWNLOAD_STARTED. A
     * non-successful response falls back to the bundled seed. A network failure or parse error
     * reports FAILURE_CONTENT_FROM_HTTP.
     */
    public static void updateDistribution(final Context context, final String appToken, final boolean isLive, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback, boolean onlyInstalled){
        VFApi.setRequestLiveVersion(isLive, context);
        VFApp liveApp = VFAppQuery.getApp(appToken);

        if(liveApp != null) {
            if(!callback.execute(liveApp, SUCCESS_CONTENT_FROM_DB)){
                return;
            }
        } else if(!callback.execute(null, FAILURE_CONTENT_FROM_DB)){
            return;
        }

        VFAtlasRemoteService service = null;

        service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, context);

        String distToken = VFApi.getDistributionToken(context);

        // The live flag goes to the service as 1 or 0.
        Call<ResponseBody> call = service.getDistributionAppSeed(distToken, isLive?1:0);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String seedJSON = response.body().string();
                        String fileJSON;
                        // fileJSON is the seed the disk check compares against. In draft mode it
                        // is the received seed itself. In live mode it is the previously cached
                        // seed, which is null when none was written yet.
                        if (!isLive) {
                            fileJSON = seedJSON;
                        } else {
                            fileJSON = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                        }
                        JSONObject jsonObject = new JSONObject(seedJSON);

                        List<VFFolderItem> items = new ArrayList<>();
                        // Only an AssertionError from parsing is swallowed here. A missing
                        // "folders" array throws JSONException, which reaches the outer catch and
                        // reports FAILURE_CONTENT_FROM_HTTP.
                        try {
                            items = JSONHelper.parseItems(jsonObject.getJSONArray("folders").toString(), VFFolderItem.class);
                        } catch (AssertionError ignored){}

                        List<VFManifestItem> manifestItems = new ArrayList<>();
                        try {
                            manifestItems = JSONHelper.parseItems(jsonObject.getJSONArray("manifest").toString(), VFManifestItem.class);
                        } catch (AssertionError ignored){}

                        // The download set keeps manifest items that are builtin or already have a
                        // database record for this app. For example, items [builtin, in DB,
                        // neither] keep only the first two.
                        List<VFManifestItem> availableItems = new ArrayList<>();
                        for(VFManifestItem item : manifestItems){
                            if(item.getInclusion().contains("builtin")){
                                availableItems.add(item);
                            } else if (VFManifestItemQuery.getManifestItem(appToken, item.getToken()) != null){
                                availableItems.add(item);
                            }
                        }

                        List<VFFeatureItem> featureItems = new ArrayList<>();
                        try {
                            featureItems = parseFeatureItemsForAllLanguages(context, seedJSON);
                        } catch (AssertionError ignored){}
                        // parseFeatureItemsForAllLanguages returns null for an empty result or a
                        // JSON error, so later code can rely on a list.
                        if (featureItems == null) {
                            featureItems = new ArrayList<>();
                        }

                        VFApp receivedApp = JSONHelper.parseItem(seedJSON, VFApp.class);

                        // Reported with a null app before anything is written. Returning false
                        // here leaves the database and cached seed untouched.
                        if (!callback.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
                            return;
                        }

                        // When the received seed is not newer and the stored app's initial feature
                        // can already be loaded from the database, the caller gets BARE_AVAILABLE
                        // with the stored app and may stop. In every other case the flow goes on.
                        boolean isAppAvailability = true;
                        if (liveApp != null && !receivedApp.isNewerThan(liveApp)){
                            VFFeatureItem feature = VFFeatureInfoQuery.getFeatureInfo(liveApp.getToken(), liveApp.getInitialFeature());
                            if(feature != null && isItemLoadableFromDB(context, liveApp.getToken(), feature)) {
                                isAppAvailability = callback.execute(liveApp, BARE_AVAILABLE);
                            }
                        }
                        if(!isAppAvailability){
                            return;
                        }

                        boolean alreadyUnpacked = false;

                        // In live mode with a cached seed, content counts as unpacked only when
                        // both the cached seed's builtin or recorded items and folders and the
                        // received seed's are on disk. If the cached seed cannot be parsed, only
                        // the received seed is checked.
                        if(isLive && fileJSON != null){
                            try {
                                JSONObject devSeedJSON = new JSONObject(fileJSON);

                                List<VFFolderItem> devSeedFolderItems = JSONHelper.parseItems(devSeedJSON.getJSONArray("folders").toString(), VFFolderItem.class);

                                List<VFManifestItem> devSeedManifestItems = JSONHelper.parseItems(devSeedJSON.getJSONArray("manifest").toString(), VFManifestItem.class);
                                List<VFManifestItem> devSeedAvailableItems = new ArrayList<>();
                                for(VFManifestItem item : devSeedManifestItems){
                                    if(item.getInclusion().contains("builtin") || VFManifestItemQuery.getManifestItem(appToken, item.getToken()) != null){
                                        devSeedAvailableItems.add(item);
                                    }
                                }
                                VFApp devSeedApp = JSONHelper.parseItem(fileJSON, VFApp.class);

                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, devSeedAvailableItems, devSeedApp.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, devSeedFolderItems, devSeedApp.isDraft(), false);
                                // the received seed's content has to be on disk as well
                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, availableItems, receivedApp.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, receivedApp.isDraft(), false)
                                        && alreadyUnpacked;
                            } catch (Exception e){
                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, availableItems, receivedApp.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, receivedApp.isDraft(), false);
                            }
                        } else {
                            // Draft mode, or live mode without a cached seed, checks only the
                            // received seed's filtered items and its folders.
                            alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, availableItems, receivedApp.isDraft(), false)
                                    && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, receivedApp.isDraft(), false);
                        }

                        // Nothing to download. The feature records from the received seed are
                        // written to Realm, the received seed replaces the cached one, and the
                        // caller gets DOWNLOAD_UNAVAILABLE with the received app.
                        if (liveApp != null && !receivedApp.isNewerThan(liveApp) && alreadyUnpacked) {
                            Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                            DBHelper.itemsToRealm(featureItems, realm);
                            realm.close();
                            writeToFile(seedJSON, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                            callback.execute(receivedApp, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
                            return;
                        }

                        // Chooses between the two download statuses. A stored app that is not
                        // older but has files missing gives NOT_COMPLETE_DOWNLOAD_AVAIL. No stored
                        // app, or a newer received seed, gives DOWNLOAD_AVAILABLE.
                        int availabilityStatus = !alreadyUnpacked && liveApp != null && !receivedApp.isNewerThan(liveApp)
                                ? SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL : SUCCESS_CONTENT_DOWNLOAD_AVAILABLE;
                        if (!callback.execute(receivedApp, availabilityStatus)) {
                            return;
                        }
                        // The received seed is cached only after the caller has agreed to the
                        // download.
                        writeToFile(seedJSON, context.getCacheDir() + "/app_seeds/" + appToken + ".json");

                        // Runs only when the database feature list is non-null, and otherwise
                        // leaves both lists unchanged. Received features are matched to database
                        // features by token, ignoring case. A received feature is kept when its
                        // database copy is loadable. Manifest items are then kept when any kept
                        // feature lists them as an initial file. For example, kept feature F with
                        // initial files [a] reduces items [a, b] to [a].
                        if (onlyInstalled) {
                            // Keep only features already loadable from the database, and the files they start with
                            List<VFFeatureItem> filteredList = new ArrayList<>();
                            List<VFFeatureItem> itemsInDB = VFItemQuery.getItems(VFFeatureItem.class);
                            if (itemsInDB != null) {
                                for (VFFeatureItem featureItem : featureItems) {
                                    for (VFFeatureItem featureItemFromDB : itemsInDB) {
                                        if (featureItemFromDB.getToken().equalsIgnoreCase(featureItem.getToken())) {
                                            if(isItemLoadableFromDB(context, appToken, featureItemFromDB)) {
                                                filteredList.add(featureItem);
                                            }
                                            break;
                                        }
                                    }
                                }
                                List<VFManifestItem> filteredManifestItems = new ArrayList<>();
                                for (VFManifestItem manifestItem : availableItems) {
                                    for (VFFeatureItem installedFeature : filteredList) {
                                        if (installedFeature.getInitialFiles().contains(manifestItem.getToken())) {
                                            filteredManifestItems.add(manifestItem);
                                            break;
                                        }
                                    }
                                }
                                featureItems = filteredList;
                                availableItems = filteredManifestItems;
                            }
                        }
                        // The downloader gets fresh list copies, no bearer token and false for its
                        // last flag. DOWNLOAD_STARTED is reported right after the handoff, not
                        // when the download ends.
                        VFEasyAtlasDownloader.updateAppExperience(context, receivedApp, new ArrayList<>(availableItems), new ArrayList<>(featureItems), new ArrayList<>(items), null, false);
                        callback.execute(receivedApp, SUCCESS_CONTENT_DOWNLOAD_STARTED);

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Logger.e("Couldn't get app");
                        callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                    }
                } else { // app not found: use bundled seed definition
                    Logger.d("Timeout! Trying bundled seed!");
                    try {

                        // seedJSONTwo is always the bundled asset seed and drives the app, items
                        // and features below. seedJSON is the disk-check base: the bundled seed in
                        // draft mode, the cached seed in live mode.
                        String seedJSON = null;
                        String seedJSONTwo = null;
                        if(!isLive){
                            seedJSON = readBundledSeed(context);
                        }else {
                            seedJSON = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                        }

                        if(!isLive){
                            seedJSONTwo = seedJSON;
                        } else {
                            seedJSONTwo = readBundledSeed(context);
                        }

                        JSONObject jsonObject = new JSONObject(seedJSONTwo);

                        List<VFFolderItem> items = JSONHelper.parseItems(jsonObject.getJSONArray("folders").toString(), VFFolderItem.class);
                        List<VFManifestItem> manifestItems = JSONHelper.parseItems(jsonObject.getJSONArray("manifest").toString(), VFManifestItem.class);
                        List<VFFeatureItem> featureItems = parseFeatureItemsForAllLanguages(context, seedJSONTwo);
                        if (featureItems == null) {
                            featureItems = new ArrayList<>();
                        }
                        VFApp app = JSONHelper.parseItem(jsonObject.toString(), VFApp.class);

                        // Here the check is version equality rather than isNewerThan. On a match
                        // the bundled seed is cached and DOWNLOAD_UNAVAILABLE is reported before
                        // FROM_HTTP is ever sent.
                        if (liveApp != null && liveApp.getVersion() == app.getVersion()) {
                            writeToFile(seedJSONTwo, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                            callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
                            return;
                        }

                        // Reported as FROM_HTTP even though this content comes from the APK
                        // assets.
                        if (!callback.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
                            return;
                        }

                        boolean alreadyUnpacked = false;

                        // In live mode only the cached seed's full manifest and folders are
                        // checked on disk, with no builtin or database filter. If the cached seed
                        // cannot be parsed, the bundled seed is checked instead.
                        if(isLive && seedJSON != null){
                            try {
                                JSONObject devSeedJSON = new JSONObject(seedJSON);

                                List<VFFolderItem> devSeedFolderItems = JSONHelper.parseItems(devSeedJSON.getJSONArray("folders").toString(), VFFolderItem.class);

                                List<VFManifestItem> devSeedManifestItems = JSONHelper.parseItems(devSeedJSON.getJSONArray("manifest").toString(), VFManifestItem.class);
                                VFApp devSeedApp = JSONHelper.parseItem(seedJSON, VFApp.class);

                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, devSeedManifestItems, devSeedApp.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, devSeedFolderItems, devSeedApp.isDraft(), false);
                            } catch (Exception e){
                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, app.isDraft(), false);
                            }
                        } else {
                            alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false)
                                    && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, app.isDraft(), false);
                        }

                        // Downloads when there is no stored app, the bundled seed is newer, or
                        // files are missing. Otherwise it caches the bundled seed and reports
                        // DOWNLOAD_UNAVAILABLE.
                        if (liveApp == null || app.isNewerThan(liveApp) || !alreadyUnpacked) {
                            if (!callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_AVAILABLE)) {
                                return;
                            }
                        }else {
                            writeToFile(seedJSONTwo, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                            callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
                            return;
                        }
                        writeToFile(seedJSONTwo, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                        // Unlike the HTTP path, every manifest item of the bundled seed is handed
                        // over, without the builtin or database filter and without the
                        // onlyInstalled reduction.
                        VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems), new ArrayList<>(featureItems), new ArrayList<>(items), null, false);
                        callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Logger.e("Couldn't get app");
                        callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure reports FAILURE_CONTENT_FROM_HTTP and, unlike a
                // non-successful response, does not try the bundled seed.
                Logger.e(t, "Couldn't get app");
                callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
            }
        });
    }

    /**
     * Installs a shared preview directly from the ShareItem payload, without fetching a seed.
     * Every callback receives a null app. It starts with FAILURE_CONTENT_FROM_DB, and false stops
     * the flow. The payload is written to Realm, handed to the preview downloader, and then
     * reported as NOT_COMPLETE_DOWNLOAD_AVAIL plus DOWNLOAD_STARTED, or as DOWNLOAD_UNAVAILABLE
     * when everything is already on disk.
     */
    public static void downloadPreviewData(final Context context, final String appToken, String bearerToken, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback, String accessMode, ShareItem item){

        boolean shareURLPreview = false;
        String modeToken = accessMode;
        // A "_sharecode" suffix marks a share URL preview. It is stripped from the mode token and
        // prevents distribution credentials even on the professional screen.
        if(accessMode.contains("_sharecode")){
            modeToken = accessMode.replace("_sharecode", "");
            shareURLPreview = true;
        }

        if(callback.execute(null, FAILURE_CONTENT_FROM_DB)){
            VFAtlasRemoteService service;
            if(context instanceof Activity && context.getClass().getName().contains("VFProfessionalScreenActivity")
                    && !shareURLPreview){
                service = VFServiceGenerator.createServiceWithDistCredentials(VFAtlasRemoteService.class, context);
            } else if(bearerToken != null){
                service = VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, bearerToken);
            } else{
                service = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context);
            }
        } else {
            return;
        }

        List<VFFolderItem> items = item.getPayload().getFolders();
        List<VFManifestItem> manifestItems = item.getPayload().getManifest();
        List<VFFeatureItem> featureItems = item.getPayload().getFeatures();

        // The carrier app and every payload folder, manifest item and feature are written in one
        // transaction, which is committed and closed before the download is handed off.
        Realm realm = DBHelper.openRealmInstance(context);
        realm.beginTransaction();
        VFApp carrierApp = generateVfApp(item);
        realm.copyToRealmOrUpdate(carrierApp);

        List<VFManifestItem> filtered_file_items = new ArrayList<>();
        List<VFFeatureItem> filteredFeatureItems = new ArrayList<>();
        List<VFFolderItem> filtered_folder_items = new ArrayList<>();

        for(VFFolderItem folderItem: items){
            // Each payload item passes through realm.copyFromRealm before copyToRealmOrUpdate. The
            // resulting copies, not the payload objects, go to the downloader.
            VFFolderItem currentFolderItem = realm.copyFromRealm(folderItem);
            filtered_folder_items.add(currentFolderItem);
            realm.copyToRealmOrUpdate(currentFolderItem);
        }

        for(VFManifestItem fileItem: manifestItems){
            VFManifestItem currentFileItem = realm.copyFromRealm(fileItem);
            filtered_file_items.add(currentFileItem);
            realm.copyToRealmOrUpdate(currentFileItem);
        }

        for(VFFeatureItem featureItem: featureItems){
            VFFeatureItem currentFeatureItem = realm.copyFromRealm(featureItem);
            filteredFeatureItems.add(currentFeatureItem);
            realm.copyToRealmOrUpdate(currentFeatureItem);
        }

        realm.commitTransaction();
        realm.close();

        VFEasyAtlasDownloader.downloadPreviewData(context, carrierApp, new ArrayList<>(filtered_file_items), new ArrayList<>(filteredFeatureItems), new ArrayList<>(filtered_folder_items),  bearerToken, false);

        if(!callback.execute(null, SUCCESS_CONTENT_FROM_HTTP)){
            return;
        }

        // Availability is checked against the payload lists, with true for both flags of each
        // check.
        boolean allAssetsAvailable = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, true, true)
                && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, true, true);

        if(!allAssetsAvailable){
            if(!callback.execute(null, SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL)){
                return;
            }
            callback.execute(null, SUCCESS_CONTENT_DOWNLOAD_STARTED);
        } else {
            callback.execute(null, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
        }

    }

    /**
     * Builds a VFApp from the share payload without touching Realm. Its token lists are DBToken
     * summaries: folders keep token and updatedAt, manifest items keep token, updatedAt and
     * version, and features keep token and version. The app is always marked draft and gets the
     * fixed "-Preview" database id version token.
     */
    public static VFApp generateVfApp(ShareItem item) {

        VFApp app = new VFApp();
        app.setToken(item.getPayload().getToken());
        app.setTitle(item.getPayload().getTitle());
        app.setDescription(item.getPayload().getDescription());

        List<DBToken> filtered_folder_item_tokens = new ArrayList<>();
        for(VFFolderItem folderItem: item.getPayload().getFolders()){
            DBToken folderItemToken = new DBToken();
            folderItemToken.setToken(folderItem.getToken());
            folderItemToken.setUpdatedAt(folderItem.getUpdatedAt());
            filtered_folder_item_tokens.add(folderItemToken);
        }

        List<DBToken> filtered_manifest_item_tokens = new ArrayList<>();
        for(VFManifestItem manifestItem: item.getPayload().getManifest()){
            DBToken manifestItemToken = new DBToken();
            manifestItemToken.setToken(manifestItem.getToken());
            manifestItemToken.setUpdatedAt(manifestItem.getUpdatedAt());
            manifestItemToken.setVersion(manifestItem.getVersion());
            filtered_manifest_item_tokens.add(manifestItemToken);
        }

        List<DBToken> filtered_feature_item_tokens = new ArrayList<>();
        for(VFFeatureItem featureItem: item.getPayload().getFeatures()){
            DBToken featureItemToken = new DBToken();
            featureItemToken.setToken(featureItem.getToken());
            featureItemToken.setVersion(featureItem.getVersion());
            filtered_feature_item_tokens.add(featureItemToken);
        }

        app.setFolderTokens(filtered_folder_item_tokens);
        app.setManifestItemTokens(filtered_manifest_item_tokens);
        app.setFeatureTokens(filtered_feature_item_tokens);

        app.setVersion(item.getPayload().getVersion());

        app.setInitialFeature(item.getPayload().getInitialFeature());

        app.setUpdatedAt(item.getPayload().getUpdatedAt());

        app.setThumbnailImageUrl(item.getPayload().getThumbnailImageUrl());

        app.setHashtags(item.getPayload().getHashtags());

        app.setEmpty(item.getPayload().isEmpty());

        app.setDraft(true);

        app.setAppType(item.getPayload().getAppType());
        app.setSummedFileSize(item.getPayload().getSummedFileSize());
        app.setCompanyInfo(item.getPayload().getCompanyInfo());
        app.setCompanyToken(item.getPayload().getCompanyToken());
        app.setProjectToken(item.getPayload().getProjectToken());

        app.setDBIDVersionToken("-Preview");
        return app;
    }


    /**
     * Passes justSmartviewCollection as false, so any seed is processed.
     */
    public static void updateAppExperienceBase(final Context context, final String appToken, final boolean isLive, String bearerToken, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback, String type) {
        updateAppExperience(context, appToken,  isLive,  bearerToken, callback,  type, false);
    }

    /**
     * Same database report as updateDistribution, then a seed request chosen by type. type must be
     * "app" or "experience", optionally with "_sharecode". Credentials are distribution
     * credentials on the professional screen without a share code, user credentials when a bearer
     * token is given, and app credentials otherwise. A non-successful response or a failure only
     * reports FAILURE_CONTENT_FROM_HTTP, with no bundled fallback.
     */
    public static void updateAppExperience(final Context context, final String appToken, final boolean isLive, String bearerToken, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback, String type, boolean justSmartviewCollection){
        VFApi.setRequestLiveVersion(isLive, context);

        boolean shareURLPreview = false;
        String modeToken = type;
        if(type.contains("_sharecode")){
            modeToken = type.replace("_sharecode", "");
            shareURLPreview = true;
        }

        VFApp liveApp = VFAppQuery.getApp(appToken);

        if(liveApp != null) {
            if(!callback.execute(liveApp, SUCCESS_CONTENT_FROM_DB)){
                return;
            }
        } else if(!callback.execute(null, FAILURE_CONTENT_FROM_DB)){
            return;
        }

        VFAtlasRemoteService service;
        if(context instanceof Activity && context.getClass().getName().contains("VFProfessionalScreenActivity")
                && !shareURLPreview) {
            service = VFServiceGenerator.createServiceWithDistCredentials(VFAtlasRemoteService.class, context);
        } else if(bearerToken != null) {
            service = VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, bearerToken);
        }  else {
            service = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context);
        }

        Call<ResponseBody> call = null;

        // The experience endpoint has a separate professional variant, chosen by the same
        // activity-name test used for the credentials.
        if(modeToken.equals("app")){
            call = service.getAppSeed(appToken, isLive?1:0);
        } else if (modeToken.equals("experience")){
            if(context instanceof Activity && context.getClass().getName().contains("VFProfessionalScreenActivity")
                    && !shareURLPreview) {
                call = service.getExperienceSeedProf(appToken, isLive ? 1 : 0);
            } else {
                call = service.getExperienceSeed(appToken, isLive ? 1 : 0);
            }

        }

        final boolean isLiveFinal = isLive;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject;
                        String seedJSON = null;
                        String seedJSONTwo = null;

                        // seedJSONTwo is always the response body, which is read exactly once. In
                        // live mode seedJSON is the previously cached seed and serves only as the
                        // disk-check base. In draft mode both hold the response.
                        if (isLive) {
                            seedJSON = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                        } else {
                            seedJSON = response.body().string();
                        }
                        if(!isLive){
                            seedJSONTwo = seedJSON;
                        } else {
                            seedJSONTwo = response.body().string();
                        }

                        jsonObject = new JSONObject(seedJSONTwo);

                        List<VFFolderItem> items = JSONHelper.parseItems(jsonObject.getJSONArray("folders").toString(), VFFolderItem.class);
                        List<VFManifestItem> manifestItems = JSONHelper.parseItems(jsonObject.getJSONArray("manifest").toString(), VFManifestItem.class);
                        List<VFFeatureItem> featureItems = parseFeatureItemsForAllLanguages(context, seedJSONTwo);
                        if (featureItems == null) {
                            featureItems = new ArrayList<>();
                        }
                        // In smartview mode the flow goes on only when the seed parses to exactly
                        // one feature of type smartview_collection. Otherwise it returns without
                        // any further callback. Features from all languages count, so a single
                        // feature shipped in two languages gives two items and stops here.
                        if(justSmartviewCollection){
                            if(featureItems.size() != 1 || !featureItems.get(0).getFeatureType().equals("smartview_collection")){
                                // download of smartview_collection is not necessary
                                return;
                            }
                        }

                        VFApp app = JSONHelper.parseItem(jsonObject.toString(), VFApp.class);
                        // Outside packages containing the checked fragment, the draft flag from
                        // the seed is overridden by the live setting in VFApi.
                        if(!context.getPackageName().contains("com.lanmerix.viewer")) {
                            app.setDraft(!VFApi.getRequestLiveVersion(context));
                        }
                        if (!callback.execute(null, SUCCESS_CONTENT_FROM_HTTP)){
                            return;
                        }

                        boolean alreadyUnpacked = false;

                        // Unlike updateDistribution, live mode checks only the cached seed here
                        // and not the received one. Its manifest is unfiltered.
                        if(isLiveFinal && seedJSON != null){
                            try {
                                JSONObject devSeedJSON = new JSONObject(seedJSON);

                                List<VFFolderItem> devSeedFolderItems = JSONHelper.parseItems(devSeedJSON.getJSONArray("folders").toString(), VFFolderItem.class);

                                List<VFManifestItem> devSeedManifestItems = JSONHelper.parseItems(devSeedJSON.getJSONArray("manifest").toString(), VFManifestItem.class);
                                VFApp devSeedApp = JSONHelper.parseItem(seedJSON, VFApp.class);

                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, devSeedManifestItems, devSeedApp.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, devSeedFolderItems, devSeedApp.isDraft(), false);
                            } catch (Exception e){
                                alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false)
                                        && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, app.isDraft(), false);
                            }
                        } else {
                            alreadyUnpacked = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false)
                                    && VFEasyAtlasDownloader.checkFolderItemAvailability(context, items, app.isDraft(), false);
                        }

                        // The three branches cover every case. A stored app that is not older and
                        // fully on disk gives UNAVAILABLE, with only the seed cached and no Realm
                        // write. The same app with files missing gives NOT_COMPLETE. No stored app
                        // or a newer seed gives AVAILABLE. The last two write the seed and start
                        // the download only if the caller returns true.
                        if (liveApp != null && !app.isNewerThan(liveApp) && alreadyUnpacked) {
                            writeToFile(seedJSONTwo, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                            callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
                        }else if (!alreadyUnpacked && liveApp != null && !app.isNewerThan(liveApp)) {
                            if(!callback.execute(app, SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL)){
                                return;
                            }
                            writeToFile(seedJSONTwo, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                            // This path passes the bearer token on to the downloader, while
                            // updateDistribution passes null.
                            VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems), new ArrayList<>(featureItems), new ArrayList<>(items), bearerToken, false);
                            callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
                        } else if (liveApp == null || app.isNewerThan(liveApp)) {
                            if(!callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_AVAILABLE)){
                                return;
                            }
                            writeToFile(seedJSONTwo, context.getCacheDir() + "/app_seeds/" + appToken + ".json");
                            VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems), new ArrayList<>(featureItems), new ArrayList<>(items), bearerToken, false);
                            callback.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        Logger.e("Couldn't get app");
                        callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                    }
                } else {
                    Logger.e("Couldn't get app");
                    callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(t, "Couldn't get app");
                callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
            }
        });
    }

    /**
     * Passes justSmartviewCollection as true, so only a seed whose single feature is a
     * smartview_collection gets past the check in updateAppExperience.
     */
    public static void downloadAppExperienceIfSmartviewCollection(final Context context, final String appToken, final boolean isLive, String bearerToken, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback, String type){
        updateAppExperience(context, appToken, isLive, bearerToken, callback, type, true);
    }


    /**
     * Builds the kill switch URL, fetches it in an AsyncTask with the AAM secret as the
     * Authorization header, and passes the reason to VFKillHandler and then to the callback with
     * status 0. A null reason means not disabled or not known. If the setup throws before the task
     * starts, the callback gets null at once.
     */
    public static void checkKillswitch(final Context context, final VFEasyAtlasCallback<String, Integer, Boolean> callback){
        try {
            String baseUrl = VFApi.getBaseUrl(context);


            String requestURL = baseUrl + VAM_BASE_PATH + VFApi.getAAMIdentifier(context) + VAM_URL_TAIL;

            String seed = context.getString(com.lanmerix.codebase.R.string.CMS_TYPE);
            try {
                // The suffix used by release builds comes from the static VF_CMS_SEED field when
                // that class can be loaded by reflection. Otherwise it falls back to the CMS_TYPE
                // string resource.
                Class<?> requestedClass = Class.forName("com.lanmerix.cms_params.VFCmsParams");
                Field field = requestedClass.getDeclaredField("VF_CMS_SEED");
                seed = (String) field.get(null);
            } catch (ClassNotFoundException  | NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }

            String offsetSuffix = seed;

            final String finalRequestURL;


            // The last path segment follows the build type. For example, "debug" gives
            // ".../app/android/dev", "beta" gives ".../beta", and any other type gives the CMS
            // seed value.
            if(VFApi.getBuildType(context).equals("debug")){
                finalRequestURL = requestURL + "dev";
            } else if(VFApi.getBuildType(context).equals("beta")){
                finalRequestURL = requestURL + "beta";
            } else {
                finalRequestURL = requestURL + offsetSuffix;
            }

            AsyncTask<Void, Void, String> killSwitchCheckerThread = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result = null;

                    URL url;
                    HttpURLConnection urlConnection = null;
                    try {
                        url = new URL(finalRequestURL);
                        urlConnection = (HttpURLConnection) url.openConnection();

                        // Add Application Access Management Token
                        urlConnection.setRequestProperty("Authorization", VFApi.getAAMSecret(context));

                        // Reads one byte at a time through a buffer. toString decodes with the
                        // platform default charset.
                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                        int i;
                        i = in.read();
                        while (i != -1) {
                            bytearrayoutputstream.write((byte) i);
                            i = in.read();
                        }
                        result = bytearrayoutputstream.toString();

                        in.close();
                        bytearrayoutputstream.close();

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        return null;
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }

                    boolean killSwitchIsOn = false;
                    String killSwitchReason = null;
                    try {
                        JSONObject myResponse = new JSONObject(result);
                        killSwitchIsOn = myResponse.getBoolean("disabled");
                        // disabled_reason is read only when disabled is true. If that key is
                        // missing, getString throws JSONException, which is ignored, so the flag
                        // stays true with a null reason.
                        if(killSwitchIsOn){
                            killSwitchReason = myResponse.getString("disabled_reason");
                        }
                    } catch (JSONException ignored) {

                    } catch (Exception e) {
                        return killSwitchReason;
                    }
                    // Distinguishes "disabled without a reason" ("") from "not disabled" (null).
                    // For example, {"disabled":true} gives "" and {"disabled":false} gives null.
                    if(killSwitchIsOn && killSwitchReason == null) {
                        killSwitchReason = "";
                    }
                    return killSwitchReason;
                }

                @Override
                protected void onPostExecute(String reason) {
                    super.onPostExecute(reason);
                    // Runs on the main thread after the background work. The kill handler is
                    // updated before the callback sees the reason.
                    VFKillHandler.initKillSwitchChange(reason, context);
                    callback.execute(reason, 0);
                }
            };

            killSwitchCheckerThread.execute();


        } catch (Exception ignored) {
            callback.execute(null, 0);
        }
    }

    /**
     * Uses the same URL as checkKillswitch, but release builds skip the request and get a null
     * list right away. Other builds fetch it in an AsyncTask and pass the callback either null (no
     * newer unexpired version, or an error) or a list of strings, always with status 0.
     */
    public static void checkAppPackageUpdateAvail(final Context context, final VFEasyAtlasCallback<ArrayList<String>, Integer, Boolean> callback){
        try {
            String baseUrl = VFApi.getBaseUrl(context);


            String requestURL = baseUrl + VAM_BASE_PATH + VFApi.getAAMIdentifier(context) + VAM_URL_TAIL;

            String seed = context.getString(com.lanmerix.codebase.R.string.CMS_TYPE);
            try {
                Class<?> requestedClass = Class.forName("com.lanmerix.cms_params.VFCmsParams");
                Field field = requestedClass.getDeclaredField("VF_CMS_SEED");
                seed = (String) field.get(null);
            } catch (ClassNotFoundException  | NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }

            String offsetSuffix = seed;

            final String finalRequestURL;


            if(VFApi.getBuildType(context).equals("debug")){
                finalRequestURL = requestURL + "dev";
            } else if(VFApi.getBuildType(context).equals("beta")){
                finalRequestURL = requestURL + "beta";
            } else {
                finalRequestURL = requestURL + offsetSuffix;
            }

            if(!VFApi.getBuildType(context).equals("release")) {

                AsyncTask<Void, Void, ArrayList<String>> killSwitchCheckerThread = new AsyncTask<Void, Void, ArrayList<String>>() {
                    @Override
                    protected ArrayList<String> doInBackground(Void... params) {
                        ArrayList<String> updateParams = null;
                        String result = null;

                        URL url;
                        HttpURLConnection urlConnection = null;
                        try {
                            url = new URL(finalRequestURL);
                            urlConnection = (HttpURLConnection) url.openConnection();

                            // Add Application Access Management Token
                            urlConnection.setRequestProperty("Authorization", VFApi.getAAMSecret(context));

                            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                            int i;
                            i = in.read();
                            while (i != -1) {
                                bytearrayoutputstream.write((byte) i);
                                i = in.read();
                            }
                            result = bytearrayoutputstream.toString();

                            in.close();
                            bytearrayoutputstream.close();

                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            return null;
                        } finally {
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }

                        try {
                            JSONObject myResponse = new JSONObject(result);
                            // An update is offered only when the server version is above the
                            // installed version and not expired. For example, version 12 against
                            // installed 11 with expired false builds the list.
                            int versionNr = myResponse.getInt("version");
                            boolean expired = myResponse.getBoolean("expired");

                            if(versionNr > VFApi.getAppVersion(context) && !expired){
                                JSONObject config = myResponse.getJSONObject("config");
                                String appURL = config.getString("latest_app_download_url");

                                // Fixed order: download URL, version name, build date and file
                                // size as text, then the optional forced build and its reason.
                                updateParams = new ArrayList<>();
                                updateParams.add(appURL);
                                updateParams.add(myResponse.getString("version_name"));
                                updateParams.add(myResponse.getString("build_date"));

                                long appDataSize = config.getLong("file_size");
                                updateParams.add(appDataSize + "");

                                // force update params
                                if(myResponse.get("force_update_to_build") != null){
                                    updateParams.add(myResponse.getInt("force_update_to_build")+ "");
                                    if(myResponse.get("force_update_to_build_reason") != null){
                                        updateParams.add(myResponse.getString("force_update_to_build_reason"));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception ignored) {

                        }
                        return updateParams;
                    }

                    @Override
                    protected void onPostExecute(ArrayList<String> updateParams) {
                        super.onPostExecute(updateParams);
                        callback.execute(updateParams, 0);
                    }
                };

                killSwitchCheckerThread.execute();
            } else {
                callback.execute(null, 0);
            }


        } catch (Exception ignored) {
            callback.execute(null, 0);
        }
    }

    /**
     * When the app has no database record, an AsyncTask copies the bundled "live" or "draft" asset
     * folder into external files, stores the bundled seed's folders, manifest, features and app in
     * Realm, and caches the seed. It then reports DOWNLOAD_UNAVAILABLE with the app, or
     * FAILURE_CONTENT_FROM_DB with null. An app already in the database gets FAILURE_UNIDENTIFIED
     * straight away.
     */
    public static void unpackBundledApp(final Context context, String appToken, boolean isLive, final VFEasyAtlasCallback<VFApp, Integer, Boolean> callback){
        VFApi.setRequestLiveVersion(isLive, context);
        VFApp liveApp = VFAppQuery.getApp(appToken);

        if(liveApp == null) {
            final String appTokenFinal = appToken;
            final boolean isLiveFinal = isLive;

            AsyncTask<Void, Void, VFApp> task = new AsyncTask<Void, Void, VFApp>() {
                @Override
                protected VFApp doInBackground(Void... voids) {
                    VFApp vfApp = null;

                    String appPath = isLiveFinal ? "live" : "draft";
                    String fullPath = context.getExternalFilesDir(null).getAbsolutePath() + "/" + appPath;
                    File assetPath = new File(fullPath);

                    try {
                        // An asset folder that is missing or empty for the chosen mode skips all
                        // copying and leaves vfApp null, which becomes FAILURE_CONTENT_FROM_DB.
                        if (context.getAssets().list(appPath) != null) {
                            if (context.getAssets().list(appPath).length > 0) {

                                // The storage base directory is prepared and the target folder
                                // created before AtlasUtils copies the asset tree.
                                VFEasyAtlasDownloader.prepStorageBaseDir(context);
                                assetPath.mkdirs();

                                Logger.d("Copying files...");
                                AtlasUtils.copyFileOrDir(context.getApplicationContext(), appPath);

                                // read SEED from assets and copy to internal dir via db

                                String seedJSON = readBundledSeed(context);
                                JSONObject jsonObject = new JSONObject(seedJSON);

                                List<VFFolderItem> items = JSONHelper.parseItems(jsonObject.getJSONArray("folders").toString(), VFFolderItem.class);
                                List<VFManifestItem> file_items = JSONHelper.parseItems(jsonObject.getJSONArray("manifest").toString(), VFManifestItem.class);
                                List<VFFeatureItem> featureItems = parseFeatureItemsForAllLanguages(context, seedJSON);
                                VFApp app = JSONHelper.parseItem(jsonObject.toString(), VFApp.class);

                                String DBIDVersionToken = app.getDBIDVersionToken();

                                Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                                DBHelper.itemsToRealm(items, realm);
                                DBHelper.itemsToRealm(file_items, realm);
                                DBHelper.itemsToRealm(featureItems, realm);
                                DBHelper.itemToRealm(app, realm);
                                realm.close();

                                vfApp = app;
                                writeToFile(seedJSON, context.getCacheDir() + "/app_seeds/" + appTokenFinal + ".json");
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                    return vfApp;
                }

                @Override
                protected void onPostExecute(VFApp vfApp) {
                    if(vfApp != null) {
                        callback.execute(vfApp, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
                    }else{
                        callback.execute(null, FAILURE_CONTENT_FROM_DB);
                    }
                }
            };

            task.execute();
        }else {
            callback.execute(liveApp, FAILURE_UNIDENTIFIED);
        }
        // Runs on both branches right after the task is started, so the flag is set before the
        // background copy has finished.
        VFApi.setDataBaseInitialized(true, context);
    }

    /**
     * Returns the feature items of every localized features array in the seed. With no localized
     * names, it parses the single array picked by getLocalizedFeaturesArrayName, without language
     * tags. Otherwise each array is parsed, tagged and concatenated in name order. A JSONException
     * or an empty multi-language result gives null.
     */
    public static List<VFFeatureItem> parseFeatureItemsForAllLanguages(Context context, String seedJSON){
        try{
            JSONObject jsonObject = new JSONObject(seedJSON);
            List<VFFeatureItem> featureItems;
            ArrayList<String> allFeaturesArrayNames = AtlasUtils.getAllLocalizedFeaturesArrayNames(context, seedJSON);
            if(allFeaturesArrayNames == null || allFeaturesArrayNames.size() == 0){
                String featureArrayName = AtlasUtils.getLocalizedFeaturesArrayName(context, seedJSON);
                featureItems = JSONHelper.parseItems(jsonObject.getJSONArray(featureArrayName).toString(), VFFeatureItem.class);
                return featureItems;
            } else {
                featureItems = JSONHelper.parseItems(jsonObject.getJSONArray(allFeaturesArrayNames.get(0)).toString(), VFFeatureItem.class);
                for(VFFeatureItem vfFeatureItem : featureItems){
                    // The language is the array name without "features_", for example
                    // "features_de" gives "de". Setting the database id version token afterwards
                    // ties the record to that language.
                    vfFeatureItem.setLanguage(allFeaturesArrayNames.get(0).replace("features_", ""));
                    vfFeatureItem.setDBIDVersionToken();
                }
                // For example, names [features_en, features_de] with two features each give four
                // items, English first.
                for(int i = 1; i < allFeaturesArrayNames.size(); i++){
                    List<VFFeatureItem> currentFeatureItems = JSONHelper.parseItems(jsonObject.getJSONArray(allFeaturesArrayNames.get(i)).toString(), VFFeatureItem.class);
                    for(VFFeatureItem vfFeatureItem : currentFeatureItems){
                        vfFeatureItem.setLanguage(allFeaturesArrayNames.get(i).replace("features_", ""));
                        vfFeatureItem.setDBIDVersionToken();
                    }
                    featureItems.addAll(currentFeatureItems);
                }

                // an empty result is reported as null
                for (VFFeatureItem featureItem: featureItems){
                    return featureItems;
                }
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The cached seed file is deleted first, even when the database has no such app. When the app
     * does exist, its records are cleared and the database and file cleanup passes remove whatever
     * no longer has a referent.
     */
    public static void deleteApp(Context context, String appToken, boolean isLive) {
        VFApi.setRequestLiveVersion(isLive, context);
        File file = new File(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
        file.delete();
        VFApp vfApp = VFAppQuery.getApp(appToken);
        if(vfApp == null){
            return;
        }
        VFItemQuery.clearItemsFromDB(VFApp.class, vfApp.getToken());
        DBHelper.cleanUnused();
        VFAtlasFileManager.cleanUnused();
    }

    /**
     * Rebuilds feature records from the cached seed. Only when parsing yields at least one feature
     * are all VFFeatureItem records cleared, for every app, and replaced by the parsed ones.
     */
    public static void reParseFeatures(Context context, String appToken, boolean isLive){
        VFApi.setRequestLiveVersion(isLive, context);
        try {
            String devSeedString = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
            List<VFFeatureItem> featureItems = parseFeatureItemsForAllLanguages(context, devSeedString);

            if (featureItems != null && !featureItems.isEmpty()) {
                VFItemQuery.clearItemsFromDB(VFFeatureItem.class);

                Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                DBHelper.itemsToRealm(featureItems, realm);
                realm.close();
            }
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Forces draft mode, reports the cached projects (or FAILURE_CONTENT_FROM_DB when there are
     * none) and fetches the user's projects with the bearer token. A non-empty "projects" array is
     * stored, cleaned of stale records and passed as detached objects with
     * SUCCESS_CONTENT_FROM_HTTP. An empty or missing array, or any error, reports
     * FAILURE_CONTENT_FROM_HTTP.
     */
    public static void updateUserProjects(final Context context, final String bearerToken, final VFEasyAtlasCallback<List<VFProjectItem>, Integer, Boolean> callback){

        VFApi.setRequestLiveVersion(false, context);
        List<VFProjectItem> cachedItems = VFItemQuery.getItems(VFProjectItem.class);
        if(cachedItems != null && !cachedItems.isEmpty()){
            if(!callback.execute(cachedItems, SUCCESS_CONTENT_FROM_DB)){
                return;
            }
        } else if(!callback.execute(null, FAILURE_CONTENT_FROM_DB)){
                return;
        }

        VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, bearerToken).getUserProjects().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try{
                        String seedJSON = response.body().string();
                        JSONObject jsonObject = new JSONObject(seedJSON);
                        List<VFProjectItem> projectItems = JSONHelper.parseItems(jsonObject.getJSONArray("projects").toString(), VFProjectItem.class);
                        if(projectItems != null && !projectItems.isEmpty()) {
                            Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                            DBHelper.itemsToRealm(projectItems, realm);
                            // cleanUnused works on the freshly stored list. unProxyfi turns the
                            // managed results into plain objects before the realm is closed,
                            // because managed objects cannot be used after close.
                            List<VFProjectItem> clearedListForUI = DBHelper.unProxyfi(DBHelper.cleanUnused(projectItems, realm), realm);
                            realm.close();
                            callback.execute(clearedListForUI, SUCCESS_CONTENT_FROM_HTTP);
                        } else {
                            callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                    }
                } else {
                    Logger.e("Couldn't get user projects");
                    callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(t, "Couldn't get user projects");
                callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
            }
        });
    }

    /**
     * Reports the cached experiences and apps whose parent project token equals project_id,
     * experiences first, then fetches that project from the server. The server response replaces
     * this project's records: received items are stored, and stored items of this project that are
     * missing from the response are deleted. The callback then receives the received items that
     * belong to the project.
     */
    public static void updateSingleUserProject(final Context context, final String bearerToken, final String project_id, final VFEasyAtlasCallback<List<IVFDbItem>, Integer, Boolean> callback){

        VFApi.setRequestLiveVersion(false, context);

        List<IVFDbItem> experiences = new ArrayList<>();
        List<VFProjectExperience> receviedEs = VFItemQuery.getItems(VFProjectExperience.class);
        List<VFProjectApp> receivedApps = VFItemQuery.getItems(VFProjectApp.class);

        if(receviedEs != null){
            for(VFProjectExperience experience: receviedEs){
                if(experience.getParentProjectToken().equals(project_id)) {
                    experiences.add(experience);
                }
            }
        }

        if(receivedApps != null){
            for(VFProjectApp app : receivedApps){
                if(app.getParentProjectToken().equals(project_id)){
                    experiences.add(app);
                }
            }
        }

        if(!experiences.isEmpty() && ((receivedApps != null && !receivedApps.isEmpty()) || (receviedEs != null && !receviedEs.isEmpty()))){

            if(!callback.execute(experiences, SUCCESS_CONTENT_FROM_DB)){
                return;
            }
        } else if(!callback.execute(null, FAILURE_CONTENT_FROM_DB)){
            return;
        }

        // The list was already handed to the callback above. It is emptied here, before the
        // request starts.
        experiences.clear();

        VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, bearerToken).getUserProjectInfo(project_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try{
                        String seedJSON = response.body().string();
                        JSONObject jsonObject = new JSONObject(seedJSON);
                        List<VFProjectExperience> vfProjectExperiences = JSONHelper.parseItems(jsonObject.getJSONArray("experiences").toString(), VFProjectExperience.class);
                        List<VFProjectApp> vfProjectApps = JSONHelper.parseItems(jsonObject.getJSONArray("apps").toString(), VFProjectApp.class);

                        // Pruning runs only when the server sends at least one experience. An
                        // empty array leaves this project's stored experiences in place.
                        if(vfProjectExperiences != null && !vfProjectExperiences.isEmpty()) {
                            for (VFProjectExperience vfProjectExperience : vfProjectExperiences) {
                                // The response carries no parent link, so each item is stamped
                                // with project_id before storing. The prune and result filters
                                // below depend on that stamp.
                                vfProjectExperience.setParentProjectToken(project_id);
                            }
                            Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                            List<VFProjectExperience> receivedExperiences = DBHelper.itemsToRealm(vfProjectExperiences, realm);
                            vfProjectExperiences = DBHelper.unProxyfi(receivedExperiences, realm);
                            DBHelper.filterUpToDateItems(vfProjectExperiences, realm);

                            List<VFProjectExperience> dbProjectExperiences = realm.where(VFProjectExperience.class).findAll();
                            if(dbProjectExperiences != null && dbProjectExperiences.size() > 0){
                                realm.beginTransaction();
                                for(VFProjectExperience vfProjectExperience: dbProjectExperiences){
                                    boolean exists = false;
                                    for(VFProjectExperience receivedExperience : vfProjectExperiences){
                                        // Stored records are matched to received ones by database
                                        // id version token. Only unmatched records of this project
                                        // are deleted, so other projects' experiences survive.
                                        if(receivedExperience.getDBIDVersionToken().equals(vfProjectExperience.getDBIDVersionToken())){
                                            exists = true;
                                            break;
                                        }
                                    }
                                    if(!exists && vfProjectExperience.getParentProjectToken().equals(project_id)){
                                        vfProjectExperience.deleteFromRealm();
                                    }
                                }
                                realm.commitTransaction();
                            }
                            realm.close();
                        }

                        // Same store, detach and prune sequence as for experiences, applied to the
                        // project's apps.
                        if(vfProjectApps != null && !vfProjectApps.isEmpty()) {
                            for (VFProjectApp vfProjectApp : vfProjectApps) {
                                vfProjectApp.setParentProjectToken(project_id);
                            }
                            Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
                            List<VFProjectApp> receivedApps = DBHelper.itemsToRealm(vfProjectApps, realm);
                            vfProjectApps = DBHelper.unProxyfi(receivedApps, realm);
                            DBHelper.filterUpToDateItems(vfProjectApps, realm);

                            List<VFProjectApp> dbProjectApps = realm.where(VFProjectApp.class).findAll();
                            if(dbProjectApps != null && dbProjectApps.size() > 0){
                                realm.beginTransaction();
                                for(VFProjectApp vfProjectApp: dbProjectApps){
                                    boolean exists = false;
                                    for(VFProjectApp receivedApp : vfProjectApps){
                                        if(receivedApp.getDBIDVersionToken().equals(vfProjectApp.getDBIDVersionToken())){
                                            exists = true;
                                            break;
                                        }
                                    }
                                    if(!exists && vfProjectApp.getParentProjectToken().equals(project_id)){
                                        vfProjectApp.deleteFromRealm();
                                    }
                                }
                                realm.commitTransaction();
                            }
                            realm.close();
                        }

                        List<IVFDbItem> newIVFItems = new ArrayList<>();
                        if (vfProjectExperiences != null) {
                            for(VFProjectExperience aVfProjectExperience : vfProjectExperiences){
                                if(aVfProjectExperience.getParentProjectToken().equals(project_id)) {
                                    newIVFItems.add(aVfProjectExperience);
                                }
                            }
                        }
                        if (vfProjectApps != null) {
                            for(VFProjectApp aVfProjectApp : vfProjectApps){
                                if(aVfProjectApp.getParentProjectToken().equals(project_id)) {
                                    newIVFItems.add(aVfProjectApp);
                                }
                            }
                        }
                        // Experiences come before apps. An empty list is still reported as
                        // SUCCESS_CONTENT_FROM_HTTP.
                        callback.execute(newIVFItems, SUCCESS_CONTENT_FROM_HTTP);

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                    }
                } else {
                    Logger.e("Couldn't get project");
                    callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(t, "Couldn't user project");
                callback.execute(null, FAILURE_CONTENT_FROM_HTTP);
            }
        });
    }

    /**
     * Every occurrence of "item" in the URL becomes "download_url", for example ".../item/42"
     * gives ".../download_url/42". The endpoint is called synchronously with app basic auth, so
     * this method must run off the Android main thread. It returns the JSON "url" field, or an
     * empty string for a status of 400 or above, an IO error or a JSON error.
     */
    public static String getStreamURLFromVideoURL(Context context, String streamURL){
        String url = streamURL.replace("item", "download_url");

        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            String auth = VFApi.getEncodedCredentialsForAppBasicAuthorization(context);
            urlConnection.setRequestProperty("Authorization", auth);

            if(urlConnection.getResponseCode() >= 400){
                return "";
            }

            // Lines are joined without separators, which keeps the JSON intact unless a string
            // value spans lines.
            String data = "";
            InputStream inputStream = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while((line = bufferedReader.readLine()) != null){
                data = data + line;
            }
            bufferedReader.close();

            JSONObject object = new JSONObject(data);
            return object.getString("url");

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Puts "\n" only between lines, so "a\r\nb\n" becomes "a\nb". Decoding uses the platform
     * default charset, and the reader, together with the stream under it, is closed at the end.
     */
    private static String convertStreamToString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        boolean appendNewline = false;
        while ((line = reader.readLine()) != null) {
            if (appendNewline) {
                sb.append("\n");
            } else {
                appendNewline = true;
            }
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * A missing file gives null rather than an exception. updateDistribution and
     * updateAppExperience rely on that null to skip their cached-seed disk checks.
     */
    public static String getStringFromFile(String filePath) throws IOException {
        File fl = new File(filePath);
        if (!fl.exists()){
            return null;
        }
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Replaces the whole file and creates missing parent folders such as app_seeds. It writes with
     * the platform default charset, and a write error is only logged. The master translations are
     * then reloaded from the app's cached seed.
     */
    private static void writeToFile(String data, String pathName) {
        File file = new File(pathName);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MasterTranslationHelper.loadTranslationsFromSeed();
    }

    /**
     * Reads seed.json from the assets as UTF-8 and appends the lines without separators. The
     * stream is closed in every case.
     */
    private static String readBundledSeed(Context context) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("seed.json"), StandardCharsets.UTF_8));

            // do reading, usually loop until end of file reading
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
        } catch (IOException ignored) {
            // whatever was read so far is returned
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return sb.toString();
    }

    /**
     * True for the two database report codes, 1 and 101, whatever their outcome.
     */
    public static boolean FROM_DB(int result){
        return result == FAILURE_CONTENT_FROM_DB || result == SUCCESS_CONTENT_FROM_DB;
    }

    /**
     * For example, SUCCESS(5) is true, while SUCCESS(100) and SUCCESS(102) are false.
     */
    public static boolean SUCCESS(int status){
        return status < 100;
    }

    /**
     * Requires VFStaticSetupHelper.applicationContext to be set before the call.
     */
    public static void deletePreviewFiles(){
        VFAtlasFileManager.deleteAllPreviewItems(VFStaticSetupHelper.applicationContext);
    }


}
