package com.lanmerix.panic3dkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;

/**
 * Activity that serves as the basis for activities that need to reference the Unity player
 * View or have it active
 *
 */

public class P3DKBaseActivity extends U3DKActivity implements P3DKApiDelegate {

    static final String TAG = "P3DKBaseActivity";

    /**
     * Last activity created. It is cleared in onDestroy only if it still points at the destroyed
     * instance, so a newer activity created earlier stays registered.
     */
    private static P3DKBaseActivity _activeInstance;

    protected boolean _isFinishing;

    public static P3DKBaseActivity getActiveInstance()
    {
        return _activeInstance;
    }

    private boolean mShowOverLayOnSceneLoad=false;


    public SharedPreferences getPreferences() {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    private String mTrackableSetPath="";
    public void setTrackableSetPath(String trackableSetPath){
        // Only paths containing ".wtc" are accepted. Others are logged and ignored, leaving the
        // previous path in place. forceSetTrackableSetPath skips this check.
        if (!trackableSetPath.contains(".wtc")){
            Logger.e("Non Evvivo trackables not supported.");
            return;
        }
        P3DKApi.setEvvivoCustomTrackableSetPath(trackableSetPath);
        mTrackableSetPath=trackableSetPath;
    }

    public void forceSetTrackableSetPath(String trackableSetPath){
        P3DKApi.setEvvivoCustomTrackableSetPath(trackableSetPath);
        mTrackableSetPath=trackableSetPath;
    }

    public String getTrackableSetPath(){
        return mTrackableSetPath;
    }

/********* Unity functions ******/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getActiveInstance already returns this activity while the
        // superclass runs its create work.
        _activeInstance = this;

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart(){
        super.onStart();
        // The player is started on every onStart but stopped only in onDestroy. So
        // startUnityActivity can run several times for one instance.
        P3DKManager.getSharedManager().startUnityActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reset on each resume, so a later requestToFinishActivity call is not logged as a repeat.
        _isFinishing = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Logger.i("P3D; P3DKBaseActivity.onDestroy");

        if (this.equals(_activeInstance)) {
            _activeInstance = null;
        }
        P3DKManager.getSharedManager().stopUnityActivity();
        super.onDestroy();
    }

    /**
     * Returns the context (enum value) the player was loaded on
     * @return
     */
    public P3DKContext controllerContext() {
        // The extra must hold a P3DKContext. Without it, the context is NONE.
        if (getIntent().hasExtra("P3DKContext")) {
            return (P3DKContext)getIntent().getSerializableExtra("P3DKContext");
        }

        return P3DKContext.NONE;
    }

    /**
     * Enabling hides the overlay now, and didCompleteSceneLoad shows it again. Disabling leaves
     * the current visibility unchanged.
     */
    public void setShowOverLayOnSceneLoad(boolean show){
        mShowOverLayOnSceneLoad = show;
        if (mShowOverLayOnSceneLoad&&getOverlay()!=null){
            getOverlay().setVisibility(View.GONE);
        }

    }

    /**
     * Called when the player reports an error
     *
     * @param errType
     * @param msg
     */
    @Override
    public void didReceiveError(int errType, String msg) {
        Logger.e("didReceiveError; in P3dKManager: " + errType + " " + msg + "");
    }

    /**
     * Called when the controller has started
     */
    @Override
    public void didStartARController() {
        P3DKManager.getSharedManager().getTrackableSetPath();
        Logger.e("didStartARController");
    }

    /**
     * Called when the controller fully loads the scene
     */
    @Override
    public void didCompleteSceneLoad() {
        // The visibility change is posted to the UI thread, so this callback may arrive on any
        // thread.
        if (mShowOverLayOnSceneLoad&&getOverlay()!=null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    getOverlay().setVisibility(View.VISIBLE);
                }
            });
        }
        // This runs whatever the flag is, on the UI thread, and only when an overlay is
        // present.
        runOnUiThread(new Runnable() {
            public void run() {
                if (getOverlay() != null) {
                    getOverlay().setContentDescription("SceneLoadComplete");
                }
            }
        });
    }


    /**
     * A repeated call only logs. killSelf still runs every time.
     */
    public void requestToFinishActivity() {
        if (_isFinishing) {
            Logger.e("P3DKBaseActivity; already finishing");
        }

        killSelf();
        _isFinishing = true;
    }

    /**
     * Return false if this module should not run on the current device
     *
     * @return
     */
    public static boolean worksOnCurrentDevice() {
        return true;
    }

    /**
     * Return false if the triggers should not be enabled for this controller
     *
     * @return
     */
    public boolean areTriggersEnabled() {
        return true;
    }


    /**
     * @param typeId the trigger type id (e.g. 101 = TriggerBuilding)
     * @return true if the trigger of this type should be enabled
     */
    public boolean isTriggerTypeEnabled(int typeId) {
        return true;
    }

    public boolean controllerAbleToRunOnDevice() {
        return true;
    }


    public boolean controllerAllowedToRunOnDevice() { return true; }

    /**
     * Called when a trigger has been activated (either a button or a table object)
     *
     * @param triggerType
     * @param triggerName
     * @param isActive
     */
    @Override
    public void didActivateTrigger(int triggerType, String triggerName, boolean isActive) {

    }

    /**
     * called when the scene has changed layout
     *
     * @param sceneLayoutString
     */
    @Override
    public void didChangeLayout(String sceneLayoutString) {

    }

    /**
     * Called when a parameter in the scene changes (like dimensions or position of building
     *
     * @param paramId
     * @param val
     */
    @Override
    public void didChangeParam(int paramId, String val) {

    }

    /**
     * Called when a context (EGO, NODE, etc ...) becomes active
     *
     * @param context
     */
    @Override
    public void didEnterContext(int context) {

    }

    /**
     * Called when a context (EGO, NODE, etc ...) exits
     *
     * @param context
     */
    @Override
    public void didExitContext(int context) {

    }

    /**
     * Called when player fails to load a scene
     *
     * @param path
     * @param errorMessage
     */
    @Override
    public void didFailToLoadScene(String path, String errorMessage) {

    }

    /**
     * Called when a scene comes into view
     *
     * @param trackableInfo
     */
    @Override
    public void didFindTrackable(String trackableInfo) {

    }

    /**
     * Called when the 3D player view is hidden/removed
     */
    @Override
    public void didHideARContent() {

    }

    /**
     * Called when the scene is loaded, but not yet positioned in context
     *
     * @param path
     */
    @Override
    public void didLoadScene(String path) {

    }

    /**
     * Called when a scene goes out of view
     *
     * @param path
     */
    @Override
    public void didLoseTrackable(String path) {

    }

    /**
     * Called when view is paused
     */
    @Override
    public void didPausePlayer() {

    }



    /**
     * Not part of P3DKApiDelegate; this is an extra hook with no default behaviour.
     */
    public void didResumePlayer() {

    }

    /**
     * Called when the 3D player view is displayed over the feed
     */
    @Override
    public void didShowARContent() {

    }

    /**
     * Called when player fully starts
     */
    @Override
    public void didStartPlayer() {

    }

    /**
     * Called when initiated screenshot has been taken
     *
     * @param path
     */
    @Override
    public void didTakeScreenshot(String path) {

    }

    @Override
    public void didTriggerEvent(int triggerId, String eventId) {

    }

    /**
     * Called when a trigger sends an event with a numeric data
     *
     * @param triggerId
     * @param parameter
     */
    @Override
    public void didTriggerEventWithNumber(int triggerId, float parameter) {

    }

    /**
     * Called when scene has started to close (but not fully unloaded yet)
     *
     * @param path
     */
    @Override
    public void didUnloadScene(String path) {

    }

    /**
     * Called when an active element in the scene moves
     *
     * @param trackableId
     * @param x
     * @param y
     */
    @Override
    public void didUpdateTrackablePositionOnScreen(String trackableId, float x, float y) {

    }

    /**
     * Called when a string is requested by the controller
     *
     * @param key
     * @param defaultValue
     * @return
     */
    @Override
    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    /**
     * Called when the controller wants the background of the activity to be cleared (make transparent)
     */
    @Override
    public void requestClearControllerBackground() {

    }

    /**
     * Called when an element in the scene wants a context to activate
     *
     * @param contextId
     * @return true if context change is allowed
     */
    @Override
    public boolean requestContext(int contextId) {
        // Refuses every context request unless a subclass overrides this.
        return false;
    }

    /**
     * Called when the background of the activity has been restored
     */
    @Override
    public void requestOpaqueControllerBackground() {

    }

    public void startModule() {

    }

    public void stopModule() {

    }
}
