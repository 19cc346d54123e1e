package com.lanmerix.panic3dkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.panicsensorkit.PSKVector3;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point to the player. Each call becomes a P3DKInteropCommand passed to the shared
 * manager. Numbers are formatted with Locale.US, so decimals always use a dot whatever the device
 * locale is.
 */
public class P3DKApi {

    public static final int TRANSITION_FINISHED = 8521;

    public static final String ORIENTATION_Unknown = "Unknown";
    public static final String ORIENTATION_AutoRotation = "AutoRotation";
    public static final String ORIENTATION_Portrait = "Portrait";
    public static final String ORIENTATION_PortraitUpsideDown = "PortraitUpsideDown";
    public static final String ORIENTATION_LandscapeLeft = "LandscapeLeft";
    public static final String ORIENTATION_LandscapeRight  = "LandscapeRight";
    public static final String ORIENTATION_Landscape = "Landscape";

    public static int getPlayerApiVersion() {
        return 3214;
    }

    public static int getPlayerPlayerVersion() {
        return 258;
    }

    public static String getPlayerBaseVersion() {
        return "2017.4.23f1";
    }

    private static final String TAG = "P3DKApi";

    /**
     * Config values go to the manager's shared preferences through apply(). apply() updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static void configParam(String key, String value) {
        P3DKManager.getSharedPreferences().edit().putString(key, value).apply();
    }

    public static void configParamNull(String key) {
        P3DKManager.getSharedPreferences().edit().remove(key).apply();
    }

    public static void configParam(String key, float value) {
        P3DKManager.getSharedPreferences().edit().putFloat(key, value).apply();
    }
    public static void configParam(String key, int value) {
        P3DKManager.getSharedPreferences().edit().putInt(key, value).apply();
    }
    /**
     * Booleans are stored as the int 1 or 0, not with putBoolean. Read these keys with getInt:
     * calling getBoolean on an int value throws ClassCastException.
     */
    public static void configParam(String key, boolean value) {
        P3DKManager.getSharedPreferences().edit().putInt(key, value ? 1 : 0).apply();
    }

    public static void performCommand(String command) {
        schedule(command);
    }

    /**
     * Holds command+param from the last viewport offset that was sent. It starts empty, so the
     * first offset always goes through.
     */
    private static String lastStandartViewPortOffset = "";
    /**
     * "startTour" also notifies the current activity before being scheduled. A command containing
     * "setStandardViewportOffset" is dropped when its command+param string equals the previous
     * one, so only changed offsets reach the player.
     */
    public static void performCommand(String command, String param) {
        if (command.equals("startTour")){
            P3DKManager.getCurrentActivity().onStartTour();
        }
        // Duplicate detection
        else if (command.contains("setStandardViewportOffset")) {
            if (lastStandartViewPortOffset.equals(command+param)) {
                return;
            } else {
                lastStandartViewPortOffset=command+param;
            }
        }


        schedule(command, param);
    }

    public static void performCommand(String command, float param) {
        // "%f" always gives six decimals, e.g. 0.5f becomes "0.500000".
        schedule(command, String.format(Locale.US, "%f", param));
    }

    public static void performCommand(String command, int param) {
        schedule( command, String.format(Locale.US, "%1$d", param));
    }

    protected static void schedule(String command, String param) {
        P3DKManager.getSharedManager().runInteropCommand(new P3DKInteropCommand(command, param));
    }

    /**
     * Parameterless commands are sent with an empty string as their parameter.
     */
    protected static void schedule(String command) {
        P3DKManager.getSharedManager().runInteropCommand(new P3DKInteropCommand(command, ""));
    }

    /**
     * Hide the unity view
     */
    public static void hidePlayer() {
        schedule("hidePlayer");
    }

    public static void takeScreenshot(String filepath) {
        schedule("takeScreenshotExperimental", filepath);
    }
    /**** OnTable methods ****/

    /**
     * New OnTable tracking option to start marker creation view while already displaying
     */
    public static void startOnTableMarkerCreator(){
        schedule("startOnTableMarkerCreator");
    }

    /**
     * New OnTable tracking option to end marker creation view while already displaying
     */
    public static void stopOnTableMarkerCreator(){
        schedule("stopOnTableMarkerCreator");
    }

    public static void createMarkerForOnTable(){
        schedule("createMarkerForOnTable");
    }

    /**
     *  Call after the object has been placed if exporting for OnTable tracking (experimental)
     */
    public static void enableCustomOnTableTracking() {
        schedule("enableCustomOnTableTracking");
    }

    public static void disableCustomOnTableTracking() {
        schedule("disableCustomOnTableTracking");
    }

    public static void restartOnTableTracking(){
        schedule("restartOnTableTracking");
    }
    /**
     * Stop rendering video in Unity
     */
    public static void pauseOnTable() {
        schedule("pauseOnTable");
    }

    /**
     * Start rendering video in Unity
     */
    public static void unpauseOnTable() {
        schedule("unpauseOnTable");
    }

    /**
     * Stop rendering video in Unity
     */
    @Deprecated
    public static void pauseVuforia() {
        schedule("pauseOnTable");
    }

    /**
     * Start rendering video in Unity
     */
    @Deprecated
    public static void unpauseVuforia() {
        schedule("unpauseVuforia");
    }


    public static void setOnTableScale(float scale) {
        schedule("setOnTableScale", String.format(Locale.US, "%f", scale));
    }


    public static void setProjectionMarkerSize(float scale) {

        // The int cast truncates toward zero, e.g. 12.9f is sent as "12".
        schedule("setProjectionMarkerSize", String.format(Locale.US, "%d", (int) scale));
    }

    public static void setLifesizeScale(float scale) {
        schedule("setLifesizeScale", String.format(Locale.US, "%f", scale));
    }
    public static void setPlaneOrientation(String orientation){
      schedule("setPlaneOrientation", orientation);
    }


    public static int triggerOutlinesEnabled() {
        return P3DKBaseActivity.getActiveInstance().getPreferences().getInt("p3d.ontable.showtrigger", 0);
    }

    /**
     * The preference is written before the delayed updateOnTableSettings runs. new Handler() binds
     * to the calling thread's Looper, so this must be called on a thread that has one.
     */
    public static void showTriggerOutline() {
        schedule("showTriggerOutline");
        P3DKApi.configParam("p3d.ontable.showtrigger", 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                P3DKApi.performCommand("updateOnTableSettings");
            }
        }, 10);
    }
    public static void hideTriggerOutline() {
        schedule("hideTriggerOutline");
        P3DKApi.configParam("p3d.ontable.showtrigger", 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                P3DKApi.performCommand("updateOnTableSettings");
            }
        }, 10);
    }

    public static boolean lifesizeForOnTableEnabled() {
        return P3DKBaseActivity.getActiveInstance().getPreferences().getBoolean("p3d.ontable.lifesize", false);
    }

    /**
     * Guards the analytics call. trackSession runs only when the life-size state actually changes.
     * The command itself is scheduled on every call.
     */
    private static boolean isLifeSize = false;
    public static void setLifesizeForOnTable() {
        schedule("setLifesizeForOnTable");
        if (!isLifeSize) {
            isLifeSize = true;
            P3DKManager.getCurrentActivity().trackSession(null, P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR);
        }
    }

    public static void unsetLifesizeForOnTable() {
        schedule("unsetLifesizeForOnTable");
        if (isLifeSize) {
            isLifeSize = false;
            P3DKManager.getCurrentActivity().trackSession(null, P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR);
        }
    }

    public static boolean isLifeSize() {
        return isLifeSize;
    }


    /***
     * Evvivo API
     *
     */
    public static void setEvvivoCustomTrackableSetPath(String filePathWTC) {
        Logger.e("setEvvivoCustomTrackableSetPath: "+ filePathWTC);

        schedule("setEvvivoCustomTrackableSetPath", filePathWTC);
    }


    public static void setEvvivoLicenseKey(String licenseKey){
        schedule("setEvvivoLicenseKey", licenseKey);
    }


    /**
     * Three separate commands, scheduled in this order.
     */
    public static void setEvvivoParamsForDevice(){
        schedule("setEvvivoResolution", "1");
        schedule("setEvvivoFramerate", "1");
        schedule("setWikitudeCamerav2Enabled", "0");
    }


    /**
     * Sets the zoomed community out image for panorama mode
     *
     * @param imageIndex Selected community out image, 0 is original image 1 ... n is the selected number, cross fade not necessary
     */
    public static void panoramaManagerSetImage(int imageIndex) {
        schedule("panoramaManagerSetImage", String.format(Locale.US, "%d", imageIndex));
    }

    public static void gyroCameraEnableTouch() {
        schedule("gyroCameraEnableTouch");
    }

    public static void gyroCameraDisableTouch() {
        schedule("gyroCameraDisableTouch");
    }

    public static void switchToCameraWithId(String cameraId) {
        schedule("switchToCameraWithId", cameraId);
    }

    /**
     * Activates a camera layout in Unity so that it can be targeted
     * with switchToCameraWithId
     *
     * @param cameraId
     */
    public static void activateCameraWithId(String cameraId) {
        schedule("activateCameraWithId", cameraId);
    }

    public static void deactivateCameraWithId(String cameraId) {
        schedule("deactivateCameraWithId", cameraId);
    }

    @Deprecated
    public static void setDeviceUpAngle(float angle) {
        schedule("setDeviceUpAngle", String.format(Locale.US, "%f", angle));
    }
    public static void setDevicePosition() {
        schedule("setDevicePosition");
    }
    public static void setActiveSiteConfig() {
        schedule("setActiveSiteConfig");
    }
    public static void setAuthoringMode() {
        schedule("setAuthoringMode");
    }

    /**
     * Set the position of the scene
     *
     * @param position
     */
    public static void setScenePosition(PSKVector3 position) {
        schedule("setScenePosition", position.toApiParam());
    }

    /**
     * Set the rotation of the scene
     *
     * @param rotation
     */
    public static void setSceneRotation(PSKVector3 rotation) {
        schedule("setSceneRotation", rotation.toApiParam());
    }

    /**
     * Set the heading of the scene (in its local coordinate system)
     *
     * @param heading
     */
    public static void setSceneHeading(float heading) {
        schedule("setSceneHeading", String.format(Locale.US, "%f", heading));

    }

    /**
     * Set the scale of the scene
     *
     * @param scale
     */
    public static void setSceneScale(float scale) {
        schedule("setSceneScale", String.format(Locale.US, "%f", scale));
    }

    /**
     * Set the layout of the scene
     *
     * @param layout
     */
    public static void setSceneLayout(String layout) {
        schedule("setSceneLayout", layout);
    }

    /**
     * Load a panic3d file from a file path
     *
     * @param sceneFilePath
     * @param sceneUsageType
     */
    public static void loadScene(String sceneFilePath, int sceneUsageType) {
        // The parameter is "usageType,path", e.g. type 11 with "a/b.p3d" gives "11,a/b.p3d".
        schedule( "loadScene", String.format(Locale.US, "%1$d,%2$s", sceneUsageType, sceneFilePath));
    }

    /**
     * Expects "manifest_items/<id>_" in the path, e.g. ".../manifest_items/abc_v2017..." gives id
     * "abc". If there is no "_" after that point, indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static JSONObject getMetaJsonFromScenePath(String path) {
        int idStart = path.indexOf("manifest_items/") + "manifest_items/".length();
        String manifestId = path.substring(idStart, path.indexOf("_", idStart));
        Context applicationContext = VFStaticSetupHelper.applicationContext;
        VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(applicationContext), manifestId);
        VFAny3dSceneItemWrapper any3dSceneItemWrapper = new VFAny3dSceneItemWrapper(manifestItem, VFApi.getAppToken(applicationContext), applicationContext);
        return any3dSceneItemWrapper.getJsonObjectFromMetaFile();
    }

    /**
     * Decides Unity 4 compatibility from the scene's meta file. Both config keys are written
     * before the load command is scheduled.
     */
    public static void loadStreamedSceneFromPath(String sceneFilePath) {
        boolean isUnity4 = false;

        try {
            JSONObject metaJson = getMetaJsonFromScenePath(sceneFilePath);
            String editor = null;
            String editorVersion = null;
            long pluginVersion = 0;

            // Each field is read on its own, so a missing key leaves only that value at null or 0
            // and the other reads still happen.
            try {
                editor = metaJson.getString("editor");
            } catch (JSONException ignore) { }
            try {
                editorVersion = metaJson.getString("editor_version");
            } catch (JSONException ignore) { }
            try {
                pluginVersion = metaJson.getLong("plugin_version");
            } catch (JSONException ignore) { }

            // A missing editor or editor_version counts as a match, and a missing plugin_version
            // counts as 0. So a meta file with none of these keys is treated as Unity 4. Example:
            // 500, "unity", "4.7.2" gives true; "5.6.1" gives false.
            if (pluginVersion <= 500 && (editor == null || "unity".equals(editor)) && (editorVersion == null || editorVersion.startsWith("4."))) {
                isUnity4 = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isUnity4 = false;
        }

        if (isUnity4) {
            Logger.d("Scene is unity4compat, setting p3d.compatibility.unity4=true");
        } else {
            Logger.d("Scene is up to date, setting p3d.compatibility.unity4=false");
        }
        configParam("p3d.compatibility.unity4", isUnity4);
        configParam("P3DApi.ForceUnity4Compatibility", isUnity4);

        // Takes the text between the first "items/" and "_v20". "manifest_items/" also matches
        // "items/", e.g. ".../manifest_items/abc_v2017" gives "abc". If "_v20" is absent, this
        // throws here, outside the try, and nothing is scheduled.
        String sceneId = sceneFilePath.substring(sceneFilePath.indexOf("items/") + "items/".length(), sceneFilePath.indexOf("_v20"));
        KeenIOHelper.sendHit("item", sceneId);
        // 12: streamed scene load type
        schedule("loadScene", String.format(Locale.US, "%1$d,%2$s", P3DKConst.LOAD_FROM_STREAM, sceneFilePath));
    }

    /**
     * Load a bundled panic3d file, specified with a filename relative to
     * the main bundle path
     *
     * @param sceneFilePath
     */
    public static void loadBuiltinSceneFromPath(String sceneFilePath) {
        // 11: builtin scene load type
        schedule("loadScene", String.format(Locale.US, "%1$d,%2$s", 11, sceneFilePath));
    }

    /**
     * Unload the current scene
     */
    public static void unloadScene() {
        schedule("unloadScene");
    }

    /**
     * Updates the list of triggers stored by the app
     * Handles generating new GameObjects from the database
     *
     */
    public static void updateTriggers() {
        schedule("updateTriggers");
    }

    /**
     * Changes a context in an open scene (but not close it)
     */
    public static void changeContext() {
        schedule("changeContext");
    }

    /**
     * Start tour with specified trigger
     */
    public static void startTour(String trigger) {
        schedule("startTour", trigger);
    }

    /**
     * Go to next step in running tour
     */
    public static void nextStopInTour() {
        P3DKManager.getSharedManager().runInteropCommand(new P3DKInteropCommand("nextStopInTour"));
    }

    /**
     * Go to previous step in running tour
     */
    public static void previousStopInTour() {
        P3DKManager.getSharedManager().runInteropCommand(new P3DKInteropCommand("previousStopInTour"));
    }

    /**
     * Activates the given trigger in a running scene
     * (useful for showing light maps, popups, etc)
     *
     * @param triggerName String
     */
    public static void activateTrigger(String triggerName) {
        schedule("activateTrigger", triggerName);
    }

    /**
     * Moves the camera to the main camera pivot
     */
    public static void clearCameraPivot() {
        schedule("clearCameraPivot");
    }

    /**
     * Show an object in the current scene (if existing)
     *
     * @param controllerId
     */
    public static void showObject(String controllerId) { schedule("showObject", controllerId); }

    /**
     * Hide an object in the current scene (if existing)
     *
     * @param controllerId
     */
    public static void hideObject(String controllerId) {
        schedule("hideObject", controllerId);
    }

    /**
     * Toggle an object in the current scene (if existing)
     *
     * @param controllerId
     */
    public static void toggleObject(String controllerId) { schedule("toggleObject", controllerId); }

    /**
     * Create an object in the scene from a resource file (this must match the GUID of the VF resource)
     *
     * @param resourceUrlOrGuid
     */
    public static void createObjectFromResource(String resourceUrlOrGuid) {
        schedule("createObjectFromResource", resourceUrlOrGuid);
    }

    /**
     * Start editing the scene
     */
    public static void startEditingScene() {
        schedule("startEditingScene");
    }

    /**
     * Finish editing the scene
     */
    public static void finishEditingScene() {
        schedule("finishEditingScene");
    }

    /**
     * Disable cardboard viewing for the current scene
     */
    public static void disableCardboard() {
        schedule("disableCardboard");
    }

    /**
     * Enable cardboard viewing for the current scene
     */
    public static void enableCardboard() {
        schedule("enableCardboard");
    }

    /**
     * Activate a building and floor
     *
     * @param floorId
     */
    public static void activateBuilding(String floorId) {
        // Sent through runInteropCommandBuildingTarget rather than schedule.
        P3DKManager.getSharedManager().runInteropCommandBuildingTarget(
                new P3DKInteropCommand("setFloorFloorplan", floorId));
    }

    /**
     * Change this to load an assetbundle for the path
     *
     * @param value
     */
    public static void setSceneDataPathOverride(String value) {
        schedule("setSceneDataPathOverride", value);
    }

    /**
     * Sets the background color of the unity render canvas using an android color int
     *
     * @param color android.graphics.Color int
     */
    public static void setBackgroundColor(int color) {
        // Alpha is scaled from 0–255 to an integer 0–100, e.g. 128*100/255 = 50 and 255 gives 100.
        // 0x80FF0000 is sent as "255,0,0,50".
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color) * 100 / 255;
        schedule("setBackgroundColor", r+","+g+","+b+","+a);
    }

    /**
     * "force_portrait", or "portrait" in any case, maps to Portrait. Any other input defaults to
     * LandscapeLeft unless a later check below overrides it. All other comparisons are
     * case-sensitive.
     */
    public static void setPreferredOrientation(String orientation, boolean isTablet) {
        boolean PORTRAIT = orientation.equals("force_portrait") || orientation.toLowerCase().equals("portrait");
        String finalOrientation;
        finalOrientation = PORTRAIT ? "Portrait" : "LandscapeLeft";

        // Also handle all other orientation cases
        if (orientation.equals("auto")) {
            finalOrientation = "AutoRotation";
        }

        if (orientation.equals("app_default")) {
            if (isTablet) {
                // A null style value makes the equals check below throw NullPointerException.
                finalOrientation = VFAppStyle.getTablet_screen_orientation();
            } else {
                finalOrientation = VFAppStyle.getScreen_orientation();
            }
        }

        if (orientation.equals("LandscapeRight")) {
            finalOrientation = "LandscapeRight";
        }

        Logger.d("Setting orientation: " + finalOrientation);

        // AutoRotation sends no command, including when app_default resolves to it.
        if (finalOrientation.equals("AutoRotation")) {
            return;
        }

        // force_* names can only arrive here through app_default, because every other input has
        // already been mapped to a player orientation name.
        if (finalOrientation.equals("force_portrait")) {
            finalOrientation = "Portrait";
        }
        if (finalOrientation.equals("force_landscape")) {
            finalOrientation = "Landscape";
        }

        schedule("setPreferredOrientation", finalOrientation);
    }

}
