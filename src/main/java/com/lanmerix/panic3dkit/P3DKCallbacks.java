/*
 * Static entry points that a native or engine layer can call by name, split into two kinds. Some
 * methods answer queries with fixed values without reading their arguments. The rest relay calls:
 * most forward their arguments unchanged to the instance returned by
 * P3DKManager.getSharedManager(), device-class flags come from static P3DKManager getters, and
 * gyroscope presence comes from PSKDeviceProperties. No state is kept here, so every answer is
 * either a constant or whatever the delegate returns at the time of the call.
 * contextRequiredByActiveController is the one method with its own logic.
 */
package com.lanmerix.panic3dkit;

import com.orhanobut.logger.Logger;
import com.lanmerix.panicsensorkit.PSKDeviceProperties;

public class P3DKCallbacks {

    /**
     * These carry the same numbers as P3DKConst.GYRO_TOUCH_ACTIVATED and GYRO_TOUCH_DEACTIVATED,
     * so an event type of 8001 or 8002 matches a name in either class.
     */
    public static final int EVENT_GYRO_TOUCH_ACTIVATED = 8001;
    public static final int EVENT_GYRO_TOUCH_DEACTIVATED = 8002;


    public static boolean isVisible() {
        return true;
    }

    public static String getAppRootPath() {
        return "";
    }

    public static boolean getDeviceGravityVector(float x, float y, float z) {
        return true;
    }

    public static boolean getDevicePositionVector(float x, float y, float z) {
        return true;
    }

    public static float getDisplayScale() {
        return 1.0f;
    }

    public static void getDeviceFovs(float x, float y) {
    }

    public static void setGyroLimits(float x, float y, float z) {
    }

    public static boolean isAuthoringEnabled() {
        return false;
    }

    public static String getUnityDataPath() {
        return "";
    }

    public static boolean getActiveSiteConfig(float x1, float y1, float x2, float y2, float z) {
        return true;
    }

    public static boolean hasActiveTrackableSet() {
        return true;
    }

    public static float getOnTableTrackableRotation(String trackableName) {
        return 1.0f;
    }

    public static float getOnTableTrackableScale(String trackableName) {
        return 1.0f;
    }

    public static void setSceneOnSiteParams(float rotx, float roty, float rotz, float scale, float px, float py, float pz) {
    }

    public static void setScenePositionOnScreen(float x, float y) {
    }

    public static float[] getGyroAttitudeMatrix() {
        return new float[16];
    }

    public static float[] getOnSiteAttitudeMatrix() {
        return new float[16];
    }

    public static boolean areTriggersEnabled() {
        return true;
    }

    /**
     * Alerts, warnings and errors are only written to the log at debug level, each with a prefix
     * naming its kind; none of the three shows anything to the user.
     */
    public static void showAlert(String message) {
        Logger.d("P3DCallbacks; Alert: " + message);
    }

    public static void showWarning(String message) {
        Logger.d("P3DCallbacks; Warning: " + message);
    }

    public static void showError(String message) {
        Logger.d("P3DCallbacks; Error: " + message);
    }

    /**
     * Event reports are not interpreted here: the type code and name go to the shared manager
     * exactly as received.
     */
    public static void didTriggerEvent(int type, String name) {
        P3DKManager.getSharedManager().didTriggerEvent(type, name);
    }

    /**
     * The numeric variant keeps the value as a float, so the manager receives it without rounding.
     */
    public static void didTriggerEventWithNumber(int type, float value) {
        P3DKManager.getSharedManager().didTriggerEventWithNumber(type, value);
    }

    public static void didChangeParam(int type, String value) {
        P3DKManager.getSharedManager().didChangeParam(type, value);
    }

    /**
     * Errors reported through this path reach the manager rather than the logging-only showError
     * above.
     */
    public static void didReceiveError(int type, String value) {
        P3DKManager.getSharedManager().didReceiveError(type, value);
    }

    /**
     * Player and AR controller lifecycle notifications carry no data and are relayed one-to-one,
     * so the manager sees them in the order the caller sends them.
     */
    public static void didStartPlayer() {
        P3DKManager.getSharedManager().didStartPlayer();
    }

    public static void didResumePlayer() {
        P3DKManager.getSharedManager().didResumePlayer();
    }

    public static void didStartARController() {
        P3DKManager.getSharedManager().didStartARController();
    }

    public static void didPausePlayer() {
        P3DKManager.getSharedManager().didPausePlayer();
    }

    /**
     * Scene notifications pass the scene name through as given; a failed load also passes the
     * caller's reason text.
     */
    public static void didLoadScene(String name) {
        P3DKManager.getSharedManager().didLoadScene(name);
    }

    public static void didCompleteSceneLoad() {
        P3DKManager.getSharedManager().didCompleteSceneLoad();
    }

    public static void didUnloadScene(String name) {
        P3DKManager.getSharedManager().didUnloadScene(name);
    }

    public static void didFailToLoadScene(String name, String reason) {
        P3DKManager.getSharedManager().didFailToLoadScene(name, reason);
    }

    public static void didTakeScreenshot(String path) {
        P3DKManager.getSharedManager().didTakeScreenshot(path);
    }

    /**
     * Trackable callbacks relay the trackable name and, for position updates, the screen
     * coordinates without converting them.
     */
    public static void didFindTrackable(String trackableName) {
        P3DKManager.getSharedManager().didFindTrackable(trackableName);
    }

    public static void didLoseTrackable(String trackableName) {
        P3DKManager.getSharedManager().didLoseTrackable(trackableName);
    }

    public static void didUpdateTrackablePositionOnScreen(String trackableName, float x, float y) {
        P3DKManager.getSharedManager().didUpdateTrackablePositionOnScreen(trackableName, x, y);
    }

    public static void didShowARContent() {
        P3DKManager.getSharedManager().didShowARContent();
    }

    public static void didHideARContent() {
        P3DKManager.getSharedManager().didHideARContent();
    }

    /**
     * Context codes pass as raw ints and are not checked against P3DKContext here, so unknown
     * codes still reach the manager.
     */
    public static void didEnterContext(int code) {
        P3DKManager.getSharedManager().didEnterContext(code);
    }

    public static void didExitContext(int code) {
        P3DKManager.getSharedManager().didExitContext(code);
    }

    /**
     * The default value is handed to the manager along with the key, and the manager's result is
     * returned unchanged.
     */
    public static String getString(String key, String defaultValue) {
        return P3DKManager.getSharedManager().getString(key, defaultValue);
    }

    /**
     * Device-class flags are read through static P3DKManager getters rather than through the
     * shared instance.
     */
    public static boolean isSlowDevice() {
        return P3DKManager.getIsSlowDevice();
    }

    public static boolean isLegacyDevice() {
        return P3DKManager.getIsLegacyDevice();
    }

    public static boolean isTriggerTypeEnabled(int triggerType) {
        return P3DKManager.getSharedManager().isTriggerTypeEnabled(triggerType);
    }

    public static String getActiveTrackableSetPath(boolean none) {
        return P3DKManager.getSharedManager().getTrackableSetPath();
    }

    /**
     * Returns the code of the context the active activity's controller needs. For example, a
     * controller reporting ON_TABLE yields 2. The result is 0, the code of NONE, when there is no
     * active instance or it reports no context.
     */
    public static int contextRequiredByActiveController() {
        if (P3DKBaseActivity.getActiveInstance() != null) {
            P3DKContext context = P3DKBaseActivity.getActiveInstance().controllerContext();
            if (context != null) {
                return context.getCode();
            }
        }
        return 0;
    }

    /**
     * The boolean result comes from the manager and is returned to the caller unchanged.
     */
    public static boolean requestContext(int code) {
        return P3DKManager.getSharedManager().requestContext(code);
    }

    /**
     * Both activation and deactivation come through this one method, with isActive telling them
     * apart.
     */
    public static void didActivateTrigger(int triggerType, String triggerLabel, boolean isActive) {
        P3DKManager.getSharedManager().didActivateTrigger(triggerType, triggerLabel, isActive);
    }

    public static void didChangeLayout(String layout) {
        P3DKManager.getSharedManager().didChangeLayout(layout);
    }

    public static void requestOpaqueControllerBackground() {
        P3DKManager.getSharedManager().requestOpaqueControllerBackground();
    }

    public static void requestClearControllerBackground() {
        P3DKManager.getSharedManager().requestClearControllerBackground();
    }

    /**
     * Gyroscope presence comes from the PSKDeviceProperties singleton, not from P3DKManager.
     */
    public static boolean deviceHasGyroscope() {
        return PSKDeviceProperties.sharedDeviceProperties().hasGyroscope();
    }

    public static void finishActivity() {
        P3DKManager.getSharedManager().finishActivity();
    }

}
