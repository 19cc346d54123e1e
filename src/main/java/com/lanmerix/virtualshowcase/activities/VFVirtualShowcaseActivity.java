/*
 * Runs a guided showcase over the sidebar 3D activity, loading the feature's entries as streamed
 * scenes one at a time. onCreate takes the feature from the launching intent. onUnityViewCreated
 * wires the sidebar and the next and back buttons, and keeps the overlay hidden until the engine
 * reports FINISH_BUILDING_SCENE to didTriggerEvent. That event fills the caption, description and
 * tag button for the entry at currentEntry and runs the entry's setup action. nextEntry and
 * prevEntry wrap the index, hide the per-entry UI and stream the next scene, so each
 * build-finished event repeats the cycle. It also supplies screen, app and feature names through
 * the analytics screen interface.
 */
package com.lanmerix.virtualshowcase.activities;

import android.animation.LayoutTransition;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKSidebarActivity;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseEntry;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;
import com.lanmerix.virtualshowcase.fragment.SideBarFragment;

import java.io.File;
import java.util.List;

public class VFVirtualShowcaseActivity extends P3DKSidebarActivity implements VFIAnalyticsScreen {

    private VFVirtualShowcaseFeature mFeature;

    /**
     * Event codes compared against the value passed to didTriggerEvent.
     */
    public static final int FINISH_BUILDING_SCENE = 1001;
    public static final int CARDBOARD_ENABLED = 8101;
    public static final int CARDBOARD_DISABLED = 8102;

    private SideBarFragment sidebarFragment;

    /**
     * Index into mFeature.getEntries(); nextEntry and prevEntry keep it between 0 and size - 1 by
     * wrapping.
     */
    private int currentEntry = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is already in force when the base class
        // builds its views.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        mFeature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
    }

    @Override
    protected int getOverlayLayout() {
        return R.layout.vshowcase_overlay;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the sidebar is open, a touch inside the tour control overlay's on-screen rectangle
        // blocks touches to the 3D view. The block is cleared after dispatch, so it lasts for this
        // single event only.
        if(isSideBarOpen()){

            Rect areaTouch = new Rect();
            findViewById(R.id.tour_control_background_overlay).getGlobalVisibleRect(areaTouch);
            if(areaTouch.contains((int)event.getX(), (int)event.getY())){
                setBlockUnityTouches(true);
            }
        }else{
            setBlockUnityTouches(false);
        }
        boolean event_result = super.dispatchTouchEvent(event);
        setBlockUnityTouches(false);

        return event_result;
    }

    @Override
    public void onUnityViewCreated() {
        // The sidebar gets the feature before the base class setup runs.
        sidebarFragment = (SideBarFragment)getFragmentManager().findFragmentById(R.id.sidebar_drawer);
        sidebarFragment.setFeature(mFeature);

        super.onUnityViewCreated();

        // The overlay stays hidden until the first FINISH_BUILDING_SCENE shows it.
        findViewById(R.id.rootLayout).setVisibility(View.INVISIBLE);

        // Initialize UI
        findViewById(R.id.bt_tour_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextEntry();
            }
        });

        findViewById(R.id.bt_tour_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevEntry();
            }
        });

        // Enable animations on showing/hiding this view
        ViewGroup overlay = (ViewGroup)findViewById(R.id.tour_control_background_overlay);
        // Animates child layout changes that are not caused by adding or removing views.
        overlay.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        findViewById(R.id.action_button_start_ar).setVisibility(View.GONE);
        // The AR start button is always hidden here; the inherited isArEnabled flag is the inverse
        // of the feature's disable_ar setting.
        isArEnabled = !mFeature.isDisable_ar();

    }

    @Override
    public void didTriggerEvent(int value, String identifier) {
        super.didTriggerEvent(value, identifier);

        switch (value) {
            case FINISH_BUILDING_SCENE:
                // The caption shows a 1-based position, e.g. caption "Lobby" at currentEntry 1 of
                // 4 entries becomes "Lobby (2/4)".
                findViewById(R.id.rootLayout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_tour_caption)).setText(getCurrentEntry().getCaption() + " (" + (this.currentEntry + 1) + "/" + mFeature.getEntries().size() + ")");
                ((TextView) findViewById(R.id.tv_tour_description)).setText(getCurrentEntry().getSubtitle());
                // The tag button appears only when the entry has a non-empty menu icon token, and
                // its image is loaded from the local file for that token.
                if (getCurrentEntry().getMenu_icon_token() != null && !getCurrentEntry().getMenu_icon_token().equals("")) {
                    String imagePath = VFPathUtil.imagePathFromToken(getCurrentEntry().getMenu_icon_token());
                    Picasso.get().load(new File(imagePath)).into((android.widget.ImageButton) findViewById(R.id.tagButton));
                    // Captured in a final local because the click runs later; the listener is
                    // replaced on the next build-finished event.
                    final VFVirtualShowcaseEntry finalEntry = getCurrentEntry();

                    findViewById(R.id.tagButton).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No break here, so every action whose identifier matches is called.
                            // The setup loop below, by contrast, stops at the first match.
                            for (VFBaseAction vfBaseAction : mFeature.getActions()) {
                                if(vfBaseAction.getIdentifier().equals(finalEntry.getMenu_action())){
                                    vfBaseAction.callAction(VFVirtualShowcaseActivity.this, actionCallback);
                                }
                            }
                        }
                    });

                    findViewById(R.id.tagButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tagButton).setVisibility(View.GONE);
                }
                findViewById(R.id.tv_tour_caption).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_tour_description).setVisibility(View.VISIBLE);

                // The setup action is matched by comparing its identifier with the whole
                // setup_actions string.
                if (getCurrentEntry().getSetup_actions() != null && !getCurrentEntry().getSetup_actions().equals("")) {
                    for (VFBaseAction vfBaseAction : mFeature.getActions()) {
                        if (vfBaseAction.getIdentifier().equals(getCurrentEntry().getSetup_actions())) {
                            vfBaseAction.callAction(this, actionCallback);
                            break;
                        }
                    }
                }
                break;

            case CARDBOARD_ENABLED:
                findViewById(R.id.tour_control_background_overlay).setVisibility(View.INVISIBLE);
                findViewById(R.id.titleText).setVisibility(View.INVISIBLE);
                break;
            // Leaving cardboard mode restores the controls and then goes back; as the last case it
            // needs no break.
            case CARDBOARD_DISABLED:
                findViewById(R.id.tour_control_background_overlay).setVisibility(View.VISIBLE);
                findViewById(R.id.titleText).setVisibility(View.VISIBLE);
                onBackPressed();
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the entry list is empty.
     */
    private VFVirtualShowcaseEntry getCurrentEntry() {
        return mFeature.getEntries().get(this.currentEntry);
    }

    @Override
    public void hideNavBar() {
        super.hideNavBar();

        // In this state the overlay is also padded on the right by 320dp in pixels for the current
        // density, e.g. 640 px at density 2.0; showNavBar resets the padding to zero.
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        findViewById(R.id.titleText).setVisibility(View.GONE);

        ((RelativeLayout)findViewById(R.id.tour_control_background_overlay)).setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics()), 0);
    }

    @Override
    public void showNavBar() {
        super.showNavBar();

        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.titleText).setVisibility(View.VISIBLE);
        ((RelativeLayout)findViewById(R.id.tour_control_background_overlay)).setPadding(0, 0, 0, 0);
    }

    private void nextEntry()
    {
        // Wraps forward: with 3 entries, index 2 becomes 3, which resets to 0.
        currentEntry++;
        if (currentEntry >= mFeature.getEntries().size()) {
            currentEntry = 0;
        }
        // The HUD and entry UI stay hidden while the new scene streams in; they come back on the
        // next FINISH_BUILDING_SCENE.
        showHud(false);

        findViewById(R.id.tv_tour_caption).setVisibility(View.GONE);
        findViewById(R.id.tv_tour_description).setVisibility(View.GONE);
        findViewById(R.id.tagButton).setVisibility(View.GONE);

        P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(getCurrentEntry().getContent_token()));
    }

    private void prevEntry()
    {
        // Wraps backward: index 0 becomes -1, which resets to size - 1.
        currentEntry--;
        if (currentEntry < 0) {
            currentEntry = mFeature.getEntries().size() - 1;
        }
        showHud(false);

        findViewById(R.id.tv_tour_caption).setVisibility(View.GONE);
        findViewById(R.id.tv_tour_description).setVisibility(View.GONE);
        findViewById(R.id.tagButton).setVisibility(View.GONE);

        P3DKApi.loadStreamedSceneFromPath(VFPathUtil.scenePathFromToken(getCurrentEntry().getContent_token()));
    }

    /**
     * Every notification is a no-op; the only effect is getActionList, which gives called actions
     * the feature's action list.
     */
    private IVFActionCallback actionCallback = new IVFActionCallback()
    {
        public void onNextActionCalled(VFBaseAction mAction)
        {

        }

        public void didBeginAction(VFBaseAction mAction)
        {

        }

        public void didFinishAction(VFBaseAction mAction)
        {

        }

        public List<VFBaseAction> getActionList()
        {
            return mFeature.getActions();
        }
    };


    @Override
    public Object getFeature() {
        return mFeature;
    }

    @Override
    public String getScreenTitle() {
        return mFeature.getTitle();
    }

    /**
     * Any failure while looking up the app yields an empty title instead of an exception.
     */
    @Override
    public String getAppTitle() {
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "SmartView - Showcase";
    }
}
