/*
 * Hosts the 360 tour inside the kit's Unity player and maps the player's event codes to
 * Android-side behavior. onCreate takes the Basic360Feature from the launching intent and sends
 * its Unity configuration JSON with the initializeAndStartBasic360View command. After that, the
 * scene-built and transition-finished events reveal the overlay and hide the loading background.
 * The started event reports the completed scene load, and a transition request turns a tapped
 * annotation into the matching transition action from the feature. The activity also reports
 * screen, app and feature names for analytics.
 */
package com.lanmerix.basic360feature.activity;

import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFPlayer360TransitionAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKConst;
import com.lanmerix.panic3dkit.P3DKStandardActivity;
import com.lanmerix.panic3dkit.U3DKUnityPlayer;

public class VFBasic360Activty extends P3DKStandardActivity implements VFIAnalyticsScreen {

    /**
     * Event codes that didTriggerEvent compares against the incoming eventCode.
     */
    public static final int BASIC_360_FEATURE_STARTED = 11001;
    public static final int BASIC_360_FEATURE_REQUEST_TRANSITION = 11003;
    public static final int FINISH_BUILDING_SCENE = 1001;

    private Basic360Feature mFeature;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);

        // Read before super.onCreate. A missing extra leaves mFeature null, and the toJSON call
        // below then throws.
        mFeature = (Basic360Feature) getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");

        super.onCreate(savedInstanceState);

        // The JSON is the feature's Basic360UnityFeature as produced by toJSON, holding the stops,
        // hotspot image path and flags.
        P3DKApi.performCommand("initializeAndStartBasic360View", mFeature.toJSON());

        setOverlay(R.layout.basic360_overlay);

    }

    @Override
    protected int getOverlayLayout() {
        return R.layout.basic360_overlay;
    }

    @Override
    public void didStartPlayer() {
        super.didStartPlayer();
    }

    @Override
    public void onUnityViewCreated() {
        super.onUnityViewCreated();

        getOverlay().requestLayout();
        Logger.d("Unity view created");

    }

    @Override
    public void didTriggerEvent(int eventCode, String message) {
        super.didTriggerEvent(eventCode, message);
        Logger.d("Trigger-Event, EventCode:" + eventCode + "; param: " + message);

        switch (eventCode){
            case FINISH_BUILDING_SCENE: {
                // Views are changed through runOnUiThread, so this works whichever thread delivers
                // the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOverlay().setVisibility(View.VISIBLE);
                        // The loading background is found by its view tag inside the Unity
                        // player's view.
                        mUnityPlayer.getView().findViewWithTag("LoadingBackground").setVisibility(View.GONE);
                    }
                });

                break;
            }
            case BASIC_360_FEATURE_STARTED: {
                didCompleteSceneLoad();

                break;
            }
            case BASIC_360_FEATURE_REQUEST_TRANSITION: {
                // find the stop mapped to the tapped annotation
                String jsonFile360TokenToMoveTo = null;
                for(Basic360Feature.JSONFile360 json : mFeature.getJson_file360s_()){
                    if (json.file_mapped_annotations.containsKey(message)) {
                        jsonFile360TokenToMoveTo = json.file_mapped_annotations.get(message);
                        break;
                    }
                }

                // An unmapped annotation ends the method without any transition.
                if (jsonFile360TokenToMoveTo == null)
                    return;

                // Only the first VFPlayer360TransitionAction whose identifier equals the target
                // token is run. With no match, the request is dropped silently.
                for (VFBaseAction action : mFeature.getActions()){
                    if (action instanceof VFPlayer360TransitionAction){
                        if (jsonFile360TokenToMoveTo.equals(action.getIdentifier())){
                            action.callAction(VFBasic360Activty.this, null);
                            break;
                        }
                    }
                }

                break;
            }
            case P3DKConst.TRANSITION_FINISHED:{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOverlay().setVisibility(View.VISIBLE);
                        mUnityPlayer.getView().findViewWithTag("LoadingBackground").setVisibility(View.GONE);
                    }
                });

                break;
            }


        }

    }

    /**
     * Checked by onBackPressed: while true, back leaves cardboard mode instead of closing the
     * activity.
     */
    private boolean isInCardBoard = false;

    @Override
    public void onBackPressed() {

        if (isInCardBoard){
            disableCardboard();
            return;
        }

        // Otherwise the base back handling runs, the Unity player is told to quit for this
        // activity when one exists, and killSelf is called last.
        super.onBackPressed();
        if (mUnityPlayer != null){
            ((U3DKUnityPlayer)mUnityPlayer).quitFromActivity(this);
        }

        killSelf();
    }

    @Override
    public Object getFeature() {
        return mFeature;
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public String getAppTitle() {

        // Any exception while looking up the app yields an empty title instead of propagating out
        // of the analytics call.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception ex){
            return "";
        }

    }

    @Override
    public String getFeatureName() {
        // Fixed feature label reported for analytics, independent of the feature's own title.
        return "SmartView - 360 Tour";
    }
}
