package com.lanmerix.panic3dkit;

/**
 * Callbacks the player raises toward the hosting activity. P3DKBaseActivity implements every
 * method, mostly as no-ops. Its choices set the defaults: areTriggersEnabled returns true,
 * getString returns defaultValue unchanged, and requestContext returns false, which refuses every
 * context change. Subclasses must override requestContext to allow switching. Since getString and
 * requestContext answer the player directly, they should return promptly and never throw.
 * didTakeScreenshot answers takeScreenshot, and the scene callbacks follow loadScene and
 * unloadScene. Their path parameters carry the scene paths given to those load and unload calls.
 */
public interface P3DKApiDelegate {
    /**
     * Return false if the triggers should not be enabled
     *
     * @return
     */
    boolean areTriggersEnabled();

    /**
     * Called when a trigger has been activated (either a button or a table object)
     *
     * @param triggerType
     * @param triggerName
     * @param isActive
     */
    void didActivateTrigger(int triggerType, String triggerName, boolean isActive);

    /**
     * called when the scene has changed layout
     * @param sceneLayoutString
     */
    void didChangeLayout(String sceneLayoutString);

    /**
     * Called when a parameter in the scene changes (like dimensions or position of building
     *
     * @param paramId
     * @param val
     */
    void didChangeParam(int paramId, String val);

    /**
     * Called when the controller fully loads the scene
     */
    void didCompleteSceneLoad();

    /**
     * Called when a context (EGO, NODE, etc ...) becomes active
     * @param context
     */
    void didEnterContext(int context);

    /**
     * Called when a context (EGO, NODE, etc ...) exits
     * @param context
     */
    void didExitContext(int context);

    /**
     * Called when player fails to load a scene
     *
     * @param path
     * @param errorMessage
     */
    void didFailToLoadScene(String path, String errorMessage);

    /**
     * Called when a scene comes into view
     *
     * @param trackableInfo
     */
    void didFindTrackable(String trackableInfo);

    /**
     * Called when the 3D player view is hidden/removed
     */
    void didHideARContent();

    /**
     * Called when the scene is loaded, but not yet positioned in context
     * @param path
     */
    void didLoadScene(String path);

    /**
     * Called when a scene goes out of view
     *
     * @param path
     */
    void didLoseTrackable(String path);

    /**
     * Called when view is paused
     */
    void didPausePlayer();

    /**
     * Player received an error
     * @param code
     * @param error
     */
    void didReceiveError(int code, String error);

    /**
     * Called when the 3D player view is displayed over the feed
     */
    void didShowARContent();

    /**
     * Called when controller is initialized
     */
    void didStartARController();

    /**
     * Called when player fully starts
     */
    void didStartPlayer();

    /**
     * Called when initiated screenshot has been taken
     *
     * @param path
     */
    void didTakeScreenshot(String path);

    /**
     * Called when a trigger FSM sends an event
     *
     * @param triggerId
     * @param eventId
     */
    void didTriggerEvent(int triggerId, String eventId);

    /**
     * Called when a trigger sends an event with a numeric data
     *
     * @param triggerId
     * @param parameter
     */
    void didTriggerEventWithNumber(int triggerId, float parameter);

    /**
     * Called when scene has started to close (but not fully unloaded yet)
     *
     * @param path
     */
    void didUnloadScene(String path);

    /**
     * Called when an active element in the scene moves
     *
     * @param trackableId
     * @param x
     * @param y
     */
    void didUpdateTrackablePositionOnScreen(String trackableId, float x, float y);

    /**
     * Called when a string is requested by the controller
     *
     * @param key
     * @param defaultValue
     * @return
     */
    String getString(String key, String defaultValue);

    /**
     * Called when the controller wants the background of the activity to be cleared (clear color)
     */
    void requestClearControllerBackground();

    /**
     * Called when an element in the scene wants a context to activate
     *
     * @param contextId
     * @return true if context change is allowed
     */
    boolean requestContext(int contextId);

    /**
     * Called when the background of the activity has been restored
     */
    void requestOpaqueControllerBackground();
}
