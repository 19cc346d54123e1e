/*
 * Turns a feature token into a running screen. It reads the feature record from the database,
 * picks the VFFeature class registered for that record's type, creates it through reflection and
 * starts it from the given Activity. When the feature's content cannot be loaded locally, it shows
 * an update prompt or an on-demand download prompt instead. Two pieces of static state are shared
 * by every caller: the type-to-class registry filled by addAvailableFeature, and the app's initial
 * feature token, cached on the first three-argument load. Classes must be registered before any
 * load, or the lookup finds nothing and the load returns false.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.cms.VFCMSOnDemandDownloadActivity;
import com.lanmerix.atlasclient.cms.VFCMSUpdaterActivity;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.KeenIOHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class VFFeatureLoader {

    // Singleton instance
    private static VFFeatureLoader sharedInstance= new VFFeatureLoader();
    /**
     * Read by the first loadFeature overload and by showOnDemandDownload, but only written by the
     * first overload. It stays null until an app record is found, so the lookup is retried on
     * later calls. Until it is set, no token equals it, and every download request takes the
     * confirmation-dialog path.
     */
    private static String initialFeatureToken = null;
    public static VFFeatureLoader getSharedInstance(){ return sharedInstance; }

    /**
     * Static, so every instance shares one registry, even though addAvailableFeature is an
     * instance method. Each feature type string maps to one class.
     */
    private static Map<String, Class<? extends VFFeature>> availableFeatures = new HashMap<>();

    private String currentFeature = "";

    //Constructor
    public VFFeatureLoader(){}

    //Methods
    public boolean loadFeature(String appToken, String featureToken, Activity startingActivity) {
        // Returns false when the app is disabled, no record exists, the type has no registered
        // class, or creating or starting the feature throws. Returns true both when the feature
        // starts and when a download prompt is shown instead.
        if(VFApi.getAppDisabled()){
            return false;
        }

        // Caches the app's initial feature once, so later calls can tell whether they are opening
        // the app's entry screen.
        if (initialFeatureToken == null) {
            VFApp app = VFAppQuery.getApp(appToken);
            if (app != null) {
                initialFeatureToken = app.getInitialFeature();
            }
        }

        long startTime = System.currentTimeMillis();

        // Runs before the feature record is queried and before anything is started.
        VFApi.forceSetAppToken(appToken, startingActivity);

        VFFeatureItem feature = VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken);

        if (feature != null) {
            // If the feature token equals the app token, the loadability check is skipped and the
            // feature is built from whatever is in the database.
            if (!VFEasyAtlas.isItemLoadableFromDB(startingActivity, appToken, feature) && !appToken.equals(featureToken)){
                // With unpacked content present, features marked "expansion" (checked without
                // regard to case) get the on-demand offer. Any other inclusion asks for a full
                // update, and OK finishes the starting activity after launching the updater.
                if(VFEasyAtlas.getHasUnpackedContent()){
                    //prompt full download or ondemand download
                    if(feature.getInclusion().equalsIgnoreCase("expansion")) {
                        showOnDemandDownload(startingActivity, appToken, featureToken, "");
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(startingActivity);
                        builder.setMessage(R.string.cms_download_full_app);
                        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            startingActivity.startActivity(new Intent(startingActivity.getApplicationContext(), VFCMSUpdaterActivity.class));
                            startingActivity.finish();
                        } );
                        builder.create().show();
                    }

                    // Password protection starts at once with empty callbacks, and the method
                    // returns true without waiting for the result.
                    if(featureToken.equals(initialFeatureToken)) {
                        VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(featureToken, startingActivity, true);
                        passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                            @Override
                            public void onPassed() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        passwordProtectionManager.start();
                    }
                    return true;
                }else {
                    // A zero delay still queues the prompt on this thread's Looper. The password
                    // check below therefore starts first, and the prompt appears after the current
                    // message finishes. A Looper must exist on the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showOnDemandDownload(startingActivity, appToken, featureToken, null);

                            if (featureToken.equals(initialFeatureToken)) {

                            }
                        }
                    }, 0);

                    if(featureToken.equals(initialFeatureToken)) {
                        VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(featureToken, startingActivity, true);
                        passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                            @Override
                            public void onPassed() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        passwordProtectionManager.start();
                    }
                    return true;
                }
            }


            // If the type has no registered class, the code skips the block below and reaches the
            // "Feature is NULL" log and false, even though a record exists.
            Class<? extends VFFeature> featureClass = getFeatureByType(feature.getFeatureType());
            // A token such as "home-Preview" gives true and selects the two-argument startFeature
            // below.
            boolean hasPreContent = featureToken.contains("-Preview");

            if (featureClass != null) {
                try {
                    // Needs an accessible no-argument constructor. Any failure here or later in
                    // the block is caught below and returns false.
                    VFFeature decoratedFeature = featureClass.newInstance();
                    decoratedFeature.initFeature(feature, appToken);

                    try {
                        Method isAndroidMethod;
                        // getMethod throws instead of returning null. The test therefore passes
                        // whenever a public getMetaContentJSON(String) exists, and a class without
                        // it skips device-type setup through the catch below.
                        if((isAndroidMethod = decoratedFeature.getClass().getMethod("getMetaContentJSON", new Class[]{String.class})) != null) {
                            try {
                                // The manager is found by name and its static methods are invoked
                                // with a null receiver. Any reflective failure is printed, and
                                // loading continues without a device type.
                                Class<?> managerClass = Class.forName("com.lanmerix.panic3dkit.P3DKManager");
                                isAndroidMethod = managerClass.getMethod("getDeviceId");
                                Method getDeviceGroupMethod = managerClass.getMethod("getDeviceGroup");
                                Method setDeviceTypeMethod = managerClass.getMethod("setDeviceType", String.class);

                                String deviceId = (String) isAndroidMethod.invoke(null);
                                String deviceGroup = (String) getDeviceGroupMethod.invoke(null);

                                // Priority order: an entry keyed by the exact device id, then one
                                // keyed by the device group, then the saved preference. For
                                // example, compatibility {groupA: "typeX"} with the device id
                                // absent and deviceGroup "groupA" sets "typeX".
                                if((decoratedFeature.getCompatibility() != null) && decoratedFeature.getCompatibility().containsKey(deviceId)) {
                                    String type = decoratedFeature.getCompatibility().get(deviceId);
                                    setDeviceTypeMethod.invoke(null, type);
                                } else if((decoratedFeature.getCompatibility() != null) && decoratedFeature.getCompatibility().containsKey(deviceGroup)){
                                    String type = decoratedFeature.getCompatibility().get(deviceGroup);
                                    setDeviceTypeMethod.invoke(null, type);
                                }  else {
                                    // The preferences file is the package name plus
                                    // ".v2.playerprefs". If the key is missing, "" is passed.
                                    String deviceType =
                                            startingActivity.getApplicationContext().getSharedPreferences(
                                                    startingActivity.getApplicationContext().getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE
                                            ).getString("p3dk.device-type", "");

                                    setDeviceTypeMethod.invoke(null, deviceType);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (NoSuchMethodException noSuchMethodException) {
                        // features without meta content need no device type
                    }

                    Log.d("classname: ", decoratedFeature.getClass().getSimpleName() + "  " + decoratedFeature.getClass().getPackage());

                    if (featureToken.contains("-Preview")) {
                        decoratedFeature.startFeature(startingActivity, hasPreContent);
                    }
                    else {
                         decoratedFeature.startFeature(startingActivity);
                    }

                    // finish the starting activity shortly after launching the initial feature
                    if (decoratedFeature.getToken().equals(initialFeatureToken) && (!featureToken.contains("-Preview") || decoratedFeature.isPreviewSupported())) {
                        // The starting activity is closed 42 ms after launch only for the initial
                        // feature, and for its preview only when the feature supports previews.
                        // Other features leave the starting activity in place.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startingActivity.finish();
                            }
                        }, 42);
                    }

                    long endTime = System.currentTimeMillis();
                    System.out.println("Feature loading took: " + (endTime-startTime) + "ms");
                    // Records the started feature's token as a global analytics property before
                    // sending the hit for the requested token.
                    KeenIOHelper.addGlobalProperty("feature_token", decoratedFeature.getToken());
                    KeenIOHelper.sendHit("feature", featureToken);

                    // Reads the initial feature fresh from the app record, not from the cached
                    // static value.
                    String appInitialFeature = VFAppQuery.getApp(appToken).getInitialFeature();
                    if (featureToken.equals(appInitialFeature)) {
                        // Password protection runs after the feature has already started, again
                        // with empty callbacks.
                        VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(featureToken, startingActivity, true);
                        passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                            @Override
                            public void onPassed() {
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        passwordProtectionManager.start();
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // Reached when no record exists or its type has no registered class.
        Logger.wtf("Feature is NULL");
        return false;
    }

    /**
     * Variant for moving on from another feature. It does not cache the initial token, force the
     * app token, exempt the app's own token from the loadability check, handle previews, send
     * analytics, finish the activity or run password protection. The previous token goes to both
     * the feature and the download screen.
     */
    public boolean loadFeature(String appToken, String featureToken, String previousFeatureToken, Activity startingActivity) {
        if(VFApi.getAppDisabled()){
            return false;
        }
        long startTime = System.currentTimeMillis();

        VFFeatureItem feature = VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken);

        if (feature != null) {
            // Every unloadable feature gets a prompt here and counts as handled (true).
            if (!VFEasyAtlas.isItemLoadableFromDB(startingActivity, appToken, feature)){
                if(VFEasyAtlas.getHasUnpackedContent()){
                    //prompt full download or ondemand download
                    if(feature.getInclusion().equalsIgnoreCase("expansion")) {
                        showOnDemandDownload(startingActivity, appToken, featureToken, previousFeatureToken);
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(startingActivity);
                        builder.setMessage(R.string.cms_download_full_app);
                        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            startingActivity.startActivity(new Intent(startingActivity.getApplicationContext(), VFCMSUpdaterActivity.class));
                            startingActivity.finish();
                        } );
                        builder.create().show();
                    }
                }else {
                    showOnDemandDownload(startingActivity, appToken, featureToken, previousFeatureToken);
                }
                return true;
            }
            Class<? extends VFFeature> featureClass = getFeatureByType(feature.getFeatureType());

            if (featureClass != null) {
                try {
                    VFFeature decoratedFeature = featureClass.newInstance();
                    // The feature receives the previous token in place of the app token.
                    decoratedFeature.initFeatureWithPrevious(feature, previousFeatureToken);
                    try {
                        Method isAndroidMethod;
                        if((isAndroidMethod = decoratedFeature.getClass().getMethod("getMetaContentJSON", new Class[]{String.class})) != null) {
                            try {
                                Class<?> managerClass = Class.forName("com.lanmerix.panic3dkit.P3DKManager");
                                isAndroidMethod = managerClass.getMethod("getDeviceId");
                                Method getDeviceGroupMethod = managerClass.getMethod("getDeviceGroup");
                                Method setDeviceTypeMethod = managerClass.getMethod("setDeviceType", String.class);

                                String deviceId = (String) isAndroidMethod.invoke(null);
                                String deviceGroup = (String) getDeviceGroupMethod.invoke(null);

                                if((decoratedFeature.getCompatibility() != null) && decoratedFeature.getCompatibility().containsKey(deviceId)) {
                                    String type = decoratedFeature.getCompatibility().get(deviceId);
                                    setDeviceTypeMethod.invoke(null, type);
                                } else if((decoratedFeature.getCompatibility() != null) && decoratedFeature.getCompatibility().containsKey(deviceGroup)){
                                    String type = decoratedFeature.getCompatibility().get(deviceGroup);
                                    setDeviceTypeMethod.invoke(null, type);
                                } else {
                                    String deviceType =
                                            startingActivity.getApplicationContext().getSharedPreferences(
                                                    startingActivity.getApplicationContext().getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE
                                            ).getString("p3dk.device-type", "");

                                    setDeviceTypeMethod.invoke(null, deviceType);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (NoSuchMethodException noSuchMethodException) {
                        // features without meta content need no device type
                    }
                    decoratedFeature.startFeature(startingActivity);

                    long endTime = System.currentTimeMillis();
                    System.out.println("Feature loading took: " + (endTime-startTime) + "ms");
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // Unlike the first overload, a missing record or class returns false without logging.
        return false;
    }

    /**
     * Looks up the record, then builds the feature with the loadability check turned on.
     */
    public VFFeature loadFeatureWithoutStarting(String appToken, String featureToken, String previousFeatureToken, Context startingActivity) {
        return loadFeatureWithoutStarting(appToken, VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken), previousFeatureToken, startingActivity, true);
    }
    /**
     * Builds and initializes a feature without starting it or setting a device type. Returns null
     * when the item is null, when isLoginAddon is true and the content is not loadable, when the
     * type is unregistered, or when construction throws. With isLoginAddon false, loadability is
     * not checked.
     */
    public VFFeature loadFeatureWithoutStarting(String appToken, VFFeatureItem itemFeature, String previousFeatureToken, Context startingActivity, boolean isLoginAddon) {
        long startTime = System.currentTimeMillis();
        if (itemFeature != null) {
            if (isLoginAddon && !VFEasyAtlas.isItemLoadableFromDB(startingActivity, appToken, itemFeature)){
                return null;
            }
            Class<? extends VFFeature> featureClass = getFeatureByType(itemFeature.getFeatureType());
            if (featureClass != null) {
                try {
                    VFFeature decoratedFeature = featureClass.newInstance();
                    decoratedFeature.initFeatureWithPrevious(itemFeature, previousFeatureToken);

                    long endTime = System.currentTimeMillis();
                    System.out.println("Feature loading took: " + (endTime-startTime) + "ms");

                    return decoratedFeature;

                } catch (Exception e) {
                    Log.d("appLoginAddon", "LoginAddon loading crashed with exception:" + e.getMessage());
                    e.printStackTrace();
                    return null;

                }
            }
        }

        return null;
    }

    /**
     * The initial feature opens the download screen directly, since nothing else is there to
     * return to. Other features first ask yes/no. The previous token may be null or "", and is
     * passed through as is.
     */
    private void showOnDemandDownload(final Activity activity, final String appToken, final String featureToken, @Nullable final String previousFeatureToken) {
        if (featureToken.equals(initialFeatureToken)) {
            Intent intent = new Intent(activity, VFCMSOnDemandDownloadActivity.class);
            intent.putExtra("AppToken", appToken)
                    .putExtra("FeatureToken", featureToken)
                    .putExtra("PreviousFeatureToken", previousFeatureToken);

            activity.startActivity(intent);
        } else {
            // Errors while building or showing the dialog are printed and swallowed, so the caller
            // still returns true.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.cms_download_ondemand_feature);
                builder.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(activity, VFCMSOnDemandDownloadActivity.class);
                    intent.putExtra("AppToken", appToken)
                            .putExtra("FeatureToken", featureToken)
                            .putExtra("PreviousFeatureToken", previousFeatureToken);

                    activity.startActivity(intent);
                });
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registering a type again replaces its class.
     */
    public void addAvailableFeature(String featureType, Class<? extends VFFeature> feature) {
        availableFeatures.put(featureType, feature);
    }

    /**
     * Returns null for any unregistered type. Callers treat that as "cannot load".
     */
    public static Class<? extends VFFeature> getFeatureByType(String type)
    {
        if(availableFeatures != null){
            return availableFeatures.get(type);
        }
        return null;
    }

    /**
     * Builds a feature with the one-argument initFeature, without starting it or checking
     * loadability. Returns null when the record is missing, the type is unregistered, or
     * construction throws.
     */
    public VFFeature getFeatureByToken(String appToken, String featureToken) {
        VFFeature decoratedFeature = null;

        VFFeatureItem feature = VFFeatureInfoQuery.getFeatureInfo(appToken, featureToken);

        if (feature != null) {
            Class<? extends VFFeature> featureClass = getFeatureByType(feature.getFeatureType());

            if (featureClass != null) {
                try {
                    decoratedFeature = featureClass.newInstance();
                    decoratedFeature.initFeature(feature);

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return decoratedFeature;
    }

}
