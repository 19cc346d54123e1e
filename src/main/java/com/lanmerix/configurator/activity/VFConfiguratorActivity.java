/*
 * Hosts the 3D player with a configuration sidebar, driven by a VFConfiguratorFeature read from
 * the intent. Once the scene loads, the initial options of the configuration groups supply a map
 * from trigger tags to actions. Each activated trigger is looked up in that map and runs the
 * matching action. Before an action that shows configuration groups, the sidebar's widget state is
 * saved; it is restored when the player returns to the first layout it reported. Player callbacks
 * can arrive off the UI thread, so view changes are posted with runOnUiThread.
 */
package com.lanmerix.configurator.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VF3dCommand;
import com.lanmerix.atlasclient.model.actions.VF3dCommandAction;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFCombinedAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.configurator.feature.VFConfiguratorFeature;
import com.lanmerix.configurator.fragment.SideBarFragment;
import com.lanmerix.configurator.model.ConfigOptions;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.widgets.ConfigurationGroupWidget;
import com.lanmerix.widgets.Widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VFConfiguratorActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {
    private SideBarFragment sidebarFragment;
    private VFConfiguratorFeature mFeature;
    /**
     * True until the first didChangeLayout, which clicks each view in initialViewTriggerList
     * exactly once.
     */
    private boolean initialTriggers = true;
    /**
     * Views whose click handlers run when the first layout is reported; callers fill it through
     * the setter before that happens.
     */
    private List<View> initialViewTriggerList = new ArrayList<>();
    private boolean initialLoad = true;

    /**
     * Trigger tag to action identifier or target token; replaced as a whole, never merged, in
     * didCompleteSceneLoad.
     */
    private HashMap<String, String> sceneMappedTriggers = new HashMap<>();
    /**
     * Saved in didActivateTrigger before a group-showing action, then restored and emptied when
     * the initial layout comes back.
     */
    private HashMap<String, Integer> widgetSnapshot = new HashMap<>();
    private HashMap<String, Integer> calledAnimationActions = new HashMap<>();

    /**
     * Name from the first didChangeLayout; a later call with the same name restores the widget
     * snapshot.
     */
    public String initialLayoutName = null;

    public List<View> getInitialViewTriggerList() {
        return initialViewTriggerList;
    }

    public void setInitialViewTriggerList(List<View> initialViewTriggerList) {
        this.initialViewTriggerList = initialViewTriggerList;
    }


    /**
     * Supplies the feature's action list to the action system; the begin, finish and next-action
     * notifications are ignored.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback() {
        @Override
        public List<VFBaseAction> getActionList() {
            return mFeature.getActions();
        }

        @Override
        public void didBeginAction(VFBaseAction action) {

        }

        @Override
        public void didFinishAction(VFBaseAction action) {

        }

        @Override
        public void onNextActionCalled(VFBaseAction action) {

        }
    };

    public IVFActionCallback getActionCallback() {
        return actionCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing extra leaves mFeature null, and the next use of it throws.
        mFeature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isArEnabled = mFeature.isEnable_ar();

        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);


    }




    @Override
    public void execute3dCommands(VF3dCommandAction action) {
        boolean excludeActivateTrigger = false;
        try {
            JSONArray triggerArray = mFeature.getMetaContentJSON(mFeature.getSceneTokens()[0]).getJSONArray("triggers");
            for (VF3dCommand c :
                    action.getCommands()) {
                if (c.getCommand().contains("activateTrigger")) {
                    for (int i = 0; i < triggerArray.length(); i++) {
                        try {
                            if (triggerArray.getJSONObject(i).getString("type").toLowerCase().equals("pivot")) {
                                excludeActivateTrigger = true;
                                // Leaves only the trigger loop; the flag cannot be unset, so the
                                // remaining commands change nothing.
                                break;

                            }
                        } catch (JSONException e) {

                        }
                    }
                }

            }
        } catch (Exception e) {

        }

        // In the ego context, trigger activations are skipped when the scene has a pivot trigger
        if (getP3DContext() == P3DKContext.EGO && excludeActivateTrigger) {

        } else {
            super.execute3dCommands(action);
        }

    }


    private boolean arIsPaused = false;
    private boolean touchStartedOnPlayer = false;
    private boolean sideBarOpenBeforeCardboard = false;


    public HashMap<String, String> getSceneMappedTriggers() {
        return sceneMappedTriggers;
    }

    public void setSceneMappedTriggers(HashMap<String, String> sceneMappedTriggers) {
        this.sceneMappedTriggers = sceneMappedTriggers;
    }


    public P3DKContext getP3DContext() {
        // Returns the context stored by the superclass; EGO is the only value compared in this
        // class.
        return _controllerContext;
    }

    @Override
    protected int getOverlayLayout() {
        return R.layout.configurator_overlay;
    }

    @Override
    public void didStartPlayer() {
        super.didStartPlayer();
        sidebarFragment.close();
        findViewById(R.id.rootLayout).setVisibility(View.VISIBLE);
        sidebarFragment.setupUI();
        didEnterContext(1);
    }

    @Override
    public void didActivateTrigger(int holoTypeInt, String tag, boolean objectWasTriggered) {
        super.didActivateTrigger(holoTypeInt, tag, objectWasTriggered);
        String t = sceneMappedTriggers.get(tag);
        for (VFBaseAction a : mFeature.getActions()) {
            if (a.getIdentifier().equals(t) || a.getTargetToken().equals(t)) {
                boolean refreshWidgetList = false;
                if (a.getActionType().contains("show_configuration_groups_action")) {
                    refreshWidgetList = true;
                } else if (a.getActionType().contains("combined_action")) {
                    List<String> tokenList = ((VFCombinedAction) a).getActions();
                    for (VFBaseAction b :
                            mFeature.getActions()) {
                        if (tokenList.contains(b.getIdentifier())) {
                            if (b.getActionType().contains("show_configuration_groups_action")) {
                                refreshWidgetList = true;
                                break;
                            }
                        }
                    }

                }

                if (refreshWidgetList) {
                    // Taken before callAction, so it holds the widget state from before the groups
                    // are shown.
                    widgetSnapshot = sidebarFragment.getWidgetSnapshot();
                }
                a.callAction(this, null);
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is requested again on each resume, not only in onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onUnityViewCreated() {
        // The fragment is looked up and given the feature before the superclass callback runs.
        sidebarFragment = (SideBarFragment) getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(mFeature);
        super.onUnityViewCreated();
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
        ((DrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        // The drawer is locked open with a transparent scrim, then closed once here.
        sidebarFragment.close();

        ((TextView) findViewById(R.id.tv_navbarText)).setTextColor(Color.BLACK);
        toggleGyro.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        startCardboard.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        startAr.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // The mini hologram frame is shown only when the feature enables AR.
        if (!mFeature.isArEnabled()) {
            findViewById(R.id.mini_holo_frame).setVisibility(View.GONE);
        }
        P3DKApi.setBackgroundColor(VFAppStyle.getBackgroundColor());

    }

    public void onShowWidgets(List<String> ids) {
        // Safe to call from any thread; the sidebar is changed only on the UI thread.
        runOnUiThread(() -> {
            sidebarFragment.onShowWidgets(ids);
        });
    }


    @Override
    public void loadingChanged(boolean isLoading) {
        super.loadingChanged(isLoading);
    }

    @Override
    public void didCompleteSceneLoad() {
        // For each ConfigurationGroupWidget, the option whose identifier equals the widget's
        // initial option supplies the trigger map. Each match replaces the map, so the last
        // matching widget wins. For example, groups G1 (initial "a") then G2 (initial "b") leave
        // option b's triggers in place.
        super.didCompleteSceneLoad();
        //Building sceneMappedTriggers from Configuration Groups initial Option
        for (Widget w : mFeature.getWidgets()) {
            if (w instanceof ConfigurationGroupWidget) {
                for (ConfigOptions o : mFeature.getConfigOptions()) {
                    if (o.identifier.equals(((ConfigurationGroupWidget) w).getInitial_option())) {
                        setSceneMappedTriggers(o.content_mapped_triggers);
                    }

                }


            }
        }

    }


    @Override
    public void didEnterContext(int context) {
        // The gyro toggle is visible only in the EGO context; the change is posted to the UI
        // thread.
        super.didEnterContext(context);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context != P3DKContext.EGO.getCode()) {
                    toggleGyro.setVisibility(View.GONE);
                } else {
                    toggleGyro.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public void didChangeLayout(String layoutName) {
        super.didChangeLayout(layoutName);

        if (initialTriggers) {
            initialTriggers = false;
            for (View v : initialViewTriggerList) {
                v.callOnClick();
            }
        }
        if (initialLayoutName == null) {
            initialLayoutName = layoutName;
        } else if (initialLayoutName.equals(layoutName)) {
            runOnUiThread(() -> {
                sidebarFragment.restoreWidgetSnapshot(widgetSnapshot);
                widgetSnapshot = new HashMap<>();
            });

        }
    }

    /**
     * Gives contrasting colors: white text on black, or black text on white. Only direct TextView
     * children are recolored, not nested ones.
     */
    void switchButtonColor(FrameLayout frameLayout, boolean blackBackground) {
        if (blackBackground) {
            frameLayout.setBackgroundColor(Color.BLACK);
        } else {
            frameLayout.setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < frameLayout.getChildCount(); ++i) {
            if (frameLayout.getChildAt(i) instanceof TextView) {
                if (blackBackground) {
                    ((TextView) frameLayout.getChildAt(i)).setTextColor(Color.WHITE);
                } else {
                    ((TextView) frameLayout.getChildAt(i)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    @Override
    protected void playerStateChanged(P3DKHybridActivity.PLAYER_STATE oldState, P3DKHybridActivity.PLAYER_STATE newState) {
        super.playerStateChanged(oldState, newState);
    }

    @Override
    public Object getFeature() {
        // The feature object is what this screen reports as its feature for analytics.
        return mFeature;
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any failure, such as no app token or no cached app, gives an empty title instead of an
        // exception.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }


    }

    @Override
    public String getFeatureName() {
        return "SmartView - Configurator";
    }
}
