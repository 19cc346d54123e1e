package com.lanmerix.panic3dkit;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridge between the app and the 3D player. Commands from P3DKApi go to the player through
 * runInteropCommand, and the player's callbacks arrive through P3DKCallbacks and are handed on to
 * the active P3DKBaseActivity. It also keeps the device class (fast, slow, legacy, disabled) that
 * decides which scenes a device gets.
 */
public class P3DKManager {

    /**
     * The player reads its settings from these Unity PlayerPrefs, so P3DKApi.configParam writes
     * there and booleans are stored as ints.
     */
    private static final String PLAYER_PREFS_SUFFIX = ".v2.playerprefs";
    private static final String KEY_DEVICE_TYPE = "p3dk.device-type";

    private static final String DEVICE_TYPE_SLOW = "slow";
    private static final String DEVICE_TYPE_LEGACY = "legacy";

    /**
     * Set in setup, which runs when the process starts.
     */
    public static long appStartTime;

    private static Context applicationContext;
    private static P3DKManager sharedManager;
    private static P3DKStandardActivity currentActivity;

    /**
     * Empty until a type is stored or set; never null, so callers can compare it directly.
     */
    private static String deviceType = "";
    private static boolean hardwareIsLegacy;
    private static boolean hardwareIsSlow;

    /**
     * Commands sent before the player runs wait here and go out in order once it has started.
     */
    private final List<P3DKInteropCommand> scheduledCommands = new ArrayList<>();
    private boolean playerStarted = false;

    public static void setup(Application application) {
        applicationContext = application.getApplicationContext();
        appStartTime = System.currentTimeMillis();
        // The sensor kit needs its context before PSKSensorManager or PSKDeviceProperties is first
        // created, and P3DKCallbacks.deviceHasGyroscope asks the device properties.
        com.lanmerix.panicsensorkit.VFStaticSetupHelper.setup(applicationContext);
    }

    public static synchronized P3DKManager getSharedManager() {
        if (sharedManager == null) {
            sharedManager = new P3DKManager();
        }
        return sharedManager;
    }

    public static SharedPreferences getSharedPreferences() {
        return applicationContext.getSharedPreferences(applicationContext.getPackageName() + PLAYER_PREFS_SUFFIX, Context.MODE_PRIVATE);
    }

    public static P3DKStandardActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(P3DKStandardActivity activity) {
        currentActivity = activity;
    }

    //region Device config

    /**
     * Loads the stored device type and probes the hardware for the fallback class: a device
     * without OpenGL ES 3.0 is legacy, and a legacy or low-RAM device is slow.
     */
    public static void getDeviceConfig() {
        deviceType = getSharedPreferences().getString(KEY_DEVICE_TYPE, "");

        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            hardwareIsLegacy = configurationInfo == null || configurationInfo.reqGlEsVersion < 0x30000;
            hardwareIsSlow = hardwareIsLegacy || activityManager.isLowRamDevice();
        }
        Logger.d("P3DKManager; device type: '" + deviceType + "', legacy hardware: " + hardwareIsLegacy + ", slow hardware: " + hardwareIsSlow);
    }

    /**
     * Key of this device model in a feature's device compatibility map.
     */
    public static String getDeviceId() {
        return Build.MODEL;
    }

    /**
     * Key of the device's maker in a feature's device compatibility map; an entry for the model
     * itself wins over it.
     */
    public static String getDeviceGroup() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceType() {
        return deviceType;
    }

    /**
     * Stored in the player prefs, where the feature loader reads it back for features without a
     * matching compatibility entry, and where the player reads it too. Null is stored as "".
     */
    public static void setDeviceType(String type) {
        deviceType = type != null ? type : "";
        getSharedPreferences().edit().putString(KEY_DEVICE_TYPE, deviceType).apply();
    }

    /**
     * A device type of slow or legacy decides; any other type leaves it to the hardware probe.
     */
    public static boolean getIsSlowDevice() {
        if (deviceType.equals(DEVICE_TYPE_SLOW) || deviceType.equals(DEVICE_TYPE_LEGACY)) {
            return true;
        }
        return isUnclassified() && hardwareIsSlow;
    }

    public static boolean getIsLegacyDevice() {
        if (deviceType.equals(DEVICE_TYPE_LEGACY)) {
            return true;
        }
        return isUnclassified() && hardwareIsLegacy;
    }

    private static boolean isUnclassified() {
        return deviceType.isEmpty();
    }

    //endregion

    //region Player

    /**
     * Called from P3DKBaseActivity.onStart, after the player view exists. Commands scheduled
     * before go out now.
     */
    public void startUnityActivity() {
        List<P3DKInteropCommand> pending;
        synchronized (scheduledCommands) {
            playerStarted = true;
            pending = new ArrayList<>(scheduledCommands);
            scheduledCommands.clear();
        }
        for (P3DKInteropCommand command : pending) {
            sendToPlayer(command);
        }
    }

    /**
     * Called from P3DKBaseActivity.onDestroy; later commands wait for the next player.
     */
    public void stopUnityActivity() {
        synchronized (scheduledCommands) {
            playerStarted = false;
        }
    }

    /**
     * A command without a target goes to the player's API object.
     */
    public void runInteropCommand(P3DKInteropCommand command) {
        if (command.target == null) {
            command.target = P3DKConst.API_TARGET;
        }
        synchronized (scheduledCommands) {
            if (!playerStarted) {
                scheduledCommands.add(command);
                return;
            }
        }
        sendToPlayer(command);
    }

    public void runInteropCommandBuildingTarget(P3DKInteropCommand command) {
        command.target = P3DKConst.BUILDING_TARGET;
        runInteropCommand(command);
    }

    private void sendToPlayer(P3DKInteropCommand command) {
        UnityPlayer.UnitySendMessage(command.target, command.command, command.param);
    }

    //endregion

    //region Callbacks from the player, handed on to the active activity

    /**
     * Null while no 3D activity exists; the callbacks are then dropped.
     */
    private P3DKBaseActivity getDelegate() {
        return P3DKBaseActivity.getActiveInstance();
    }

    public String getTrackableSetPath() {
        P3DKBaseActivity delegate = getDelegate();
        return delegate != null ? delegate.getTrackableSetPath() : "";
    }

    public void didTriggerEvent(int type, String name) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didTriggerEvent(type, name);
        }
    }

    public void didTriggerEventWithNumber(int type, float value) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didTriggerEventWithNumber(type, value);
        }
    }

    public void didChangeParam(int type, String value) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didChangeParam(type, value);
        }
    }

    public void didReceiveError(int type, String value) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didReceiveError(type, value);
        }
    }

    public void didStartPlayer() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didStartPlayer();
        }
    }

    public void didResumePlayer() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didResumePlayer();
        }
    }

    public void didStartARController() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didStartARController();
        }
    }

    public void didPausePlayer() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didPausePlayer();
        }
    }

    public void didLoadScene(String name) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didLoadScene(name);
        }
    }

    public void didCompleteSceneLoad() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didCompleteSceneLoad();
        }
    }

    public void didUnloadScene(String name) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didUnloadScene(name);
        }
    }

    public void didFailToLoadScene(String name, String reason) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didFailToLoadScene(name, reason);
        }
    }

    public void didTakeScreenshot(String path) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didTakeScreenshot(path);
        }
    }

    public void didFindTrackable(String trackableName) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didFindTrackable(trackableName);
        }
    }

    public void didLoseTrackable(String trackableName) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didLoseTrackable(trackableName);
        }
    }

    public void didUpdateTrackablePositionOnScreen(String trackableName, float x, float y) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didUpdateTrackablePositionOnScreen(trackableName, x, y);
        }
    }

    public void didShowARContent() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didShowARContent();
        }
    }

    public void didHideARContent() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didHideARContent();
        }
    }

    public void didEnterContext(int code) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didEnterContext(code);
        }
    }

    public void didExitContext(int code) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didExitContext(code);
        }
    }

    public String getString(String key, String defaultValue) {
        P3DKBaseActivity delegate = getDelegate();
        return delegate != null ? delegate.getString(key, defaultValue) : defaultValue;
    }

    /**
     * A trigger type is on only while the activity has triggers enabled at all.
     */
    public boolean isTriggerTypeEnabled(int triggerType) {
        P3DKBaseActivity delegate = getDelegate();
        return delegate != null && delegate.areTriggersEnabled() && delegate.isTriggerTypeEnabled(triggerType);
    }

    public boolean requestContext(int code) {
        P3DKBaseActivity delegate = getDelegate();
        return delegate != null && delegate.requestContext(code);
    }

    public void didActivateTrigger(int triggerType, String triggerLabel, boolean isActive) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didActivateTrigger(triggerType, triggerLabel, isActive);
        }
    }

    public void didChangeLayout(String layout) {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.didChangeLayout(layout);
        }
    }

    public void requestOpaqueControllerBackground() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.requestOpaqueControllerBackground();
        }
    }

    public void requestClearControllerBackground() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.requestClearControllerBackground();
        }
    }

    public void finishActivity() {
        P3DKBaseActivity delegate = getDelegate();
        if (delegate != null) {
            delegate.requestToFinishActivity();
        }
    }

    //endregion
}
