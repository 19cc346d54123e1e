/*
 * Runs a floorplan 3D scene on the P3DK base activity and links scene triggers to app actions. The
 * feature arrives in the intent extra set by the startup activity. When a trigger fires, its name
 * is looked up in the feature's trigger map, and the matching action is run on the UI thread.
 * After the scene loads, a configured initial point-of-interest trigger is fired, and disabling
 * cardboard closes the screen.
 */
package com.lanmerix.virtualfloorplans.activities;

import android.os.Bundle;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKStandardActivity;
import com.lanmerix.virtualfloorplans.feature.VFVirtualFloorPlanFeature;

import java.util.List;

public class VFVirtualFloorPlanActivity extends P3DKStandardActivity implements VFIAnalyticsScreen {
    private VFVirtualFloorPlanFeature feature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trigger, scene-load and title handlers all use feature without a null check, so this
        // extra must be present.
        this.feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    public void disableCardboard() {
        super.disableCardboard();
    }

    public void didTriggerEvent(int eventType, String eventArgument) {
        super.didTriggerEvent(eventType, eventArgument);
        // Leaving cardboard mode ends the screen through back navigation.
        if (eventType == CARDBOARD_DISABLED) {
            onBackPressed();
        }
    }

    public void didActivateTrigger(int triggerType, String triggerName, boolean isActive) {
        // Unmapped trigger names give null and go straight to the super call at the end.
        String actionIdentifier = this.feature.getScene_mapped_triggers().get(triggerName);
        if (actionIdentifier != null) {
            VFBaseAction actionToCall = null;
            List<VFBaseAction> actionList = this.feature.getActions();
            // Searching from the end means that when identifiers repeat, the last match wins. For
            // example, actions "a" at indexes 1 and 4 select index 4.
            for (int i = actionList.size() - 1; i >= 0; i--) {
                VFBaseAction candidate = actionList.get(i);
                if (candidate.getIdentifier().equals(actionIdentifier)) {
                    actionToCall = candidate;
                    break;
                }
            }
            if (actionToCall != null) {
                final VFBaseAction finalActionToCall = actionToCall;
                // callAction is posted to the UI thread, so it can run after the super call below
                // has returned.
                runOnUiThread(new Runnable() {
                    public void run() {
                        finalActionToCall.callAction(VFVirtualFloorPlanActivity.this, new IVFActionCallback() {
                            public void didBeginAction(VFBaseAction action) {
                            }

                            public void didFinishAction(VFBaseAction action) {
                            }

                            // The callback only supplies the feature's action list. The begin,
                            // finish and next notifications do nothing.
                            public List<VFBaseAction> getActionList() {
                                return VFVirtualFloorPlanActivity.this.feature.getActions();
                            }

                            public void onNextActionCalled(VFBaseAction action) {
                            }
                        });
                    }
                });
            }
        }
        super.didActivateTrigger(triggerType, triggerName, isActive);
    }

    public void didCompleteSceneLoad() {
        super.didCompleteSceneLoad();
        // The length check skips null, empty and one-character ids. For example, "7" is ignored
        // while "p1" fires.
        if (this.feature.getInitial_poi_vr_id() != null && this.feature.getInitial_poi_vr_id().length() > 1) {
            P3DKApi.activateTrigger(this.feature.getInitial_poi_vr_id());
        }
    }

    @Override
    public Object getFeature() {
        return this.feature;
    }


    @Override
    public String getScreenTitle() {
        return this.feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getFeatureName() {
        return "SmartView - Floorplan";
    }
}
